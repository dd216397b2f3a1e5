/*
 * Fetches, verifies and installs the APK for a VersionInfo. The target file lives in the external
 * cache dir and is named by the version's md5. download first reuses a cached file whose md5
 * matches. Otherwise it asks Api for download info and passes it to doDownload, which streams into
 * apkFile, checks the md5 and installs. Every outcome reaches the caller as (progress, error,
 * apkInvalid). When versionInfo or the cache dir is missing, download returns without calling the
 * listener.
 */
package cn.wandersnail.internal.appupdater

import android.os.Build
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.helper.ApkInstaller
import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.TaskInfo
import cn.wandersnail.http.download.DownloadInfo
import cn.wandersnail.http.download.DownloadListener
import cn.wandersnail.http.download.DownloadWorker
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppDownloadInfo
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import java.io.File

class UpdaterHelper(private val activity: ComponentActivity, private val versionInfo: VersionInfo?) {
    private var installHelper: ApkInstaller? = null
    /**
     * Set only when versionInfo and the cache dir exist, the same case that makes installHelper
     * non-null. download checks installHelper before touching this field.
     */
    private lateinit var apkFile: File
    private var worker: DownloadWorker<DownloadInfo>? = null

    init {
        if (versionInfo != null) {
            activity.externalCacheDir?.absolutePath?.let {
                apkFile = File(it, "${versionInfo.md5}.apk")
                installHelper = ApkInstaller(activity, apkFile)
            }
        }
    }

    private fun doDownload(
        installer: ApkInstaller,
        url: String,
        md5: String,
        listener: (progress: Int, error: Boolean, apkInvalid: Boolean) -> Unit
    ) {
        // Drops any stale or partial file so the worker writes a fresh copy.
        apkFile.delete()
        // Last reported progress, reused by the state callbacks so failures keep the bar where it
        // stopped.
        var downProgress = 0
        // The worker is kept so cancelDownload can stop it. Cancelling ends in the CANCEL state
        // below.
        worker = EasyHttp.singleDownloadWorkerBuilder()
            .setFileInfo(url, apkFile.absolutePath)
            .setListener(object : DownloadListener<DownloadInfo> {
                override fun onProgress(info: DownloadInfo, progress: Int) {
                    // Progress is forwarded only when the server sent a positive content length.
                    if (info.contentLength > 0) {
                        downProgress = progress
                        listener(progress, false, false)
                    }
                }

                override fun onStateChange(info: DownloadInfo, e: Throwable?) {
                    when (info.state) {
                        TaskInfo.State.COMPLETED -> {
                            // Checks against the md5 from the download info, not the one in
                            // versionInfo. On a mismatch the file is deleted and reported as an
                            // error.
                            if (md5 == EncryptUtils.getFileMD5Code(apkFile)) {
                                try {
                                    installer.install()
                                } catch (e: Throwable) {
                                    // An install failure sets apkInvalid, which the dialog answers
                                    // by opening the app market.
                                    listener(downProgress, false, true)
                                }
                            } else {
                                apkFile.delete()
                                listener(downProgress, true, false)
                            }
                        }
                        // A user cancel is reported the same way as a failed download.
                        TaskInfo.State.CANCEL, TaskInfo.State.ERROR -> {
                            apkFile.delete()
                            listener(downProgress, true, false)
                        }
                        else -> {
                        }
                    }
                }
            }).buildAndDownload()
    }

    /**
     * On API 28 and later the long version code is truncated to Int. Any failure yields 0, so any
     * positive remote versionCode counts as newer.
     */
    private fun getVersionCode(): Int = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode.toInt()
        } else {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        }
    } catch (e: Throwable) {
        0
    }

    fun cancelDownload() {
        worker?.cancel()
    }

    fun download(listener: (progress: Int, error: Boolean, apkInvalid: Boolean) -> Unit) {
        val info = versionInfo ?: return
        val installHelper = installHelper ?: return
        // A file already downloaded under this md5 name is rehashed before reuse. The listener
        // gets 100 first, then install runs.
        if (apkFile.exists() && info.md5 != null && info.md5 == EncryptUtils.getFileMD5Code(apkFile)) {
            listener(100, false, false)
            try {
                installHelper.install()
            } catch (e: Throwable) {
                listener(100, false, true)
            }
        } else {
            // A null versionCode throws here.
            Api.instance().getAppDownloadInfo(info.versionCode!!, object : RespDataCallback<AppDownloadInfo> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: AppDownloadInfo?) {
                    if (data == null || data.downloadUrl.isNullOrEmpty()) {
                        listener(0, true, false)
                    } else {
                        if (info.source == "pgyer") {
                            Api.instance().notifyDownloadAppNewApk(info)
                        }
                        // downloadUrl is known non-empty at this point, while a null md5 in the
                        // response throws.
                        doDownload(installHelper, data.downloadUrl!!, data.md5!!, listener)
                    }
                }
            })
        }
    }

    fun hasNew(): Boolean {
        val info = versionInfo ?: return false
        // A remote code of 12 against an installed 10 returns true. A null versionCode counts as 0
        // and never wins.
        return (info.versionCode ?: 0L) > getVersionCode()
    }
}
