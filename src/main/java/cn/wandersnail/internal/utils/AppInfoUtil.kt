/*
 * Reports facts about the running app: signature, package, label, build version, channel, version
 * code and name, and whether Alipay or WeChat is installed. Most getters default to the
 * application context held by AppHolder. Build version, channel, version code and version name
 * live in the object's fields. setAppInfo can fill them up front; otherwise each getter reads the
 * package manager or manifest meta-data on first use and keeps the result.
 */
package cn.wandersnail.internal.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.SignUtils
import cn.wandersnail.commons.util.SystemUtils
import java.util.Locale
import java.util.NoSuchElementException

object AppInfoUtil {
    /**
     * A null field means the value has not been read yet.
     */
    private var versionCode: Int? = null
    private var versionName: String? = null
    private var channel: String? = null
    private var buildVersion: Int? = null

    /**
     * Values set here are returned as they are, except that the getters look up again an empty
     * channel or version name, or a version code of zero or less.
     */
    fun setAppInfo(versionCode: Int, versionName: String, channel: String, buildVersion: Int) {
        this.versionCode = versionCode
        this.versionName = versionName
        this.channel = channel
        this.buildVersion = buildVersion
    }

    /**
     * 获取APK的签名信息
     */
    fun getApkSignInfo(context: Context = AppHolder.getInstance().context): ApkSignInfo {
        val signature = SignUtils.getSignatureInstalled(context)
        val info = ApkSignInfo()
        info.hashCode = signature.hashCode
        info.md5 = signature.md5
        val sb = StringBuilder()
        var count = 0
        for (char in signature.sha1) {
            // A colon goes before each even index except the first and last. For example, "a1b2c3"
            // becomes "a1:b2:c3" and then "A1:B2:C3". For an odd length, "abcde" becomes "ab:cde",
            // because its last index 4 is skipped.
            if (count != 0 && count != signature.sha1.length - 1 && count % 2 == 0) {
                sb.append(":")
            }
            sb.append(char)
            count++
        }
        info.sha1 = sb.toString().uppercase(Locale.ENGLISH)
        return info
    }

    /**
     * 获取应用的包名
     *
     * @return 应用的包名
     */
    fun getPackageName(context: Context = AppHolder.getInstance().context): String {
        return context.packageName
    }

    fun getAppName(context: Context = AppHolder.getInstance().context): CharSequence {
        // Any failure, such as the package not being found, yields an empty label.
        return runCatching {
            with(context.packageManager) {
                getApplicationLabel(getApplicationInfo(context.packageName, PackageManager.GET_META_DATA))
            }
        }.getOrDefault("")
    }

    fun getBuildVersion(context: Context = AppHolder.getInstance().context): Int {
        // A missing key, missing meta-data or a stored -1 all end in NoSuchElementException, and
        // nothing is cached, so the next call tries again.
        if (buildVersion == null) {
            runCatching {
                // -1 marks a missing key, which is turned into the NoSuchElementException below.
                val value = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getInt("BUILD_VERSION", -1)
                if (value == -1) {
                    throw Throwable()
                }
                buildVersion = value
            }.getOrElse { throw NoSuchElementException("AndroidManifest.xml未配置BUILD_VERSION") }
        }
        return buildVersion!!
    }

    fun getChannel(context: Context = AppHolder.getInstance().context): String {
        // An empty cached channel counts as unset and is read again; a missing APP_CHANNEL throws
        // instead of caching.
        if (channel.isNullOrEmpty()) {
            channel = SystemUtils.getApplicationMetaValue(context, "APP_CHANNEL") ?: throw NoSuchElementException("AndroidManifest.xml未配置APP_CHANNEL")
        }
        return channel!!
    }

    fun getVersionCode(context: Context = AppHolder.getInstance().context): Int {
        // Zero or less counts as unset, so a failed lookup, which stores 0, is retried on the next
        // call.
        if (versionCode == null || versionCode!! <= 0) {
            this.versionCode = kotlin.runCatching {
                // From API 28 only the low 32 bits of longVersionCode are kept, which drops the
                // major part held in the upper bits.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    (context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode and 0xFFFFFFFF).toInt()
                } else {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                }
            }.getOrDefault(0)
        }
        return versionCode!!
    }

    fun getVersionName(context: Context = AppHolder.getInstance().context): String {
        // A failed lookup returns "" without caching. A null versionName is stored as "", and
        // because empty counts as unset, it is looked up again on the next call.
        if (versionName.isNullOrEmpty()) {
            kotlin.runCatching {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                versionName = packageInfo.versionName ?: ""
            }.getOrElse { return "" }
        }
        return versionName!!
    }

    fun isAlipayInstalled(context: Context): Boolean {
        // Alipay counts as installed when some activity resolves a VIEW intent for this alipays
        // URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        return intent.resolveActivity(context.packageManager) != null
    }

    fun isWXInstalled(context: Context): Boolean {
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }
}
