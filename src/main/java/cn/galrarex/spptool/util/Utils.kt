/*
 * Gathers app-wide helpers in one object: a theme table mapping indexes 0–39 to a style and a
 * primary color, update and network prompts built on DefaultAlertDialog, Bluetooth UUID building
 * and advertising-data matching, locale and membership checks, file saving through MediaStore or
 * public folders, and guarded activity launches. The theme table is filled by the object's init
 * block when Utils is first touched, so the theme getters are ready on any call. Several helpers
 * share app state: the prompt time and no-network dialog kept on MyApp, cached login and user data
 * from Api.cache(), and the AppHolder activity registry that the launch helpers consult so an open
 * screen is not started again.
 */
package cn.galrarex.spptool.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.OvershootInterpolator
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import cn.wandersnail.bluetooth.BTManager
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.IOUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.R
import cn.galrarex.spptool.inter.XieSppOnDialogButtonClickListener
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.main.MainActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.UUID

object Utils {
    /**
     * Keyed by theme index; each value is a two-element array whose slot 0 is the style resource
     * and slot 1 the primary color resource.
     */
    private val appThemeArray = SparseArray<IntArray>()

    init {
        // Runs once when the object is first loaded, so the table is filled before any getter
        // reads it.
        initTheme()
    }

    /**
     * A getter, so each access reads MyApp.instance at that moment instead of holding one captured
     * at load.
     */
    private val context: Context get() = MyApp.instance

    /**
     * Keys run contiguously from 0 to 39, so every index in that range resolves and
     * getAppThemeIndexs returns them in ascending order.
     */
    private fun initTheme() {
        appThemeArray.put(0, intArrayOf(R.style.AppThemeBlue, R.color.colorPrimaryBlue))
        appThemeArray.put(1, intArrayOf(R.style.AppThemeRed, R.color.colorPrimaryRed))
        appThemeArray.put(2, intArrayOf(R.style.AppThemeGreen, R.color.colorPrimaryGreen))
        appThemeArray.put(3, intArrayOf(R.style.AppThemePurple, R.color.colorPrimaryPurple))
        appThemeArray.put(4, intArrayOf(R.style.AppThemeCoffee, R.color.colorPrimaryCoffee))
        appThemeArray.put(5, intArrayOf(R.style.AppThemeGold, R.color.colorPrimaryGold))
        appThemeArray.put(6, intArrayOf(R.style.AppThemeBrightGreen, R.color.colorPrimaryBrightGreen))
        appThemeArray.put(7, intArrayOf(R.style.AppThemeGray, R.color.colorPrimaryGray))
        appThemeArray.put(8, intArrayOf(R.style.AppThemePink, R.color.colorPrimaryPink))
        appThemeArray.put(9, intArrayOf(R.style.AppThemeDeepPink, R.color.colorPrimaryDeepPink))
        appThemeArray.put(10, intArrayOf(R.style.AppThemeOrange, R.color.colorPrimaryOrange))
        appThemeArray.put(11, intArrayOf(R.style.AppThemeWineRed, R.color.colorPrimaryRed))
        appThemeArray.put(12, intArrayOf(R.style.AppThemeOther1, R.color.colorPrimaryOther1))
        appThemeArray.put(13, intArrayOf(R.style.AppThemeOther2, R.color.colorPrimaryOther2))
        appThemeArray.put(14, intArrayOf(R.style.AppThemeOther3, R.color.colorPrimaryOther3))
        appThemeArray.put(15, intArrayOf(R.style.AppThemeOther4, R.color.colorPrimaryOther4))
        appThemeArray.put(16, intArrayOf(R.style.AppThemeOther5, R.color.colorPrimaryOther5))
        appThemeArray.put(17, intArrayOf(R.style.AppThemeOther6, R.color.colorPrimaryOther6))
        appThemeArray.put(18, intArrayOf(R.style.AppThemeOther7, R.color.colorPrimaryOther7))
        appThemeArray.put(19, intArrayOf(R.style.AppThemeOther8, R.color.colorPrimaryOther8))
        appThemeArray.put(20, intArrayOf(R.style.AppThemeOther9, R.color.colorPrimaryOther9))
        appThemeArray.put(21, intArrayOf(R.style.AppThemeOther10, R.color.colorPrimaryOther10))
        appThemeArray.put(22, intArrayOf(R.style.AppThemeOther11, R.color.colorPrimaryOther11))
        appThemeArray.put(23, intArrayOf(R.style.AppThemeOther12, R.color.colorPrimaryOther12))
        appThemeArray.put(24, intArrayOf(R.style.AppThemeOther13, R.color.colorPrimaryOther13))
        appThemeArray.put(25, intArrayOf(R.style.AppThemeOther14, R.color.colorPrimaryOther14))
        appThemeArray.put(26, intArrayOf(R.style.AppThemeOther15, R.color.colorPrimaryOther15))
        appThemeArray.put(27, intArrayOf(R.style.AppThemeOther16, R.color.colorPrimaryOther16))
        appThemeArray.put(28, intArrayOf(R.style.AppThemeOther17, R.color.colorPrimaryOther17))
        appThemeArray.put(29, intArrayOf(R.style.AppThemeOther18, R.color.colorPrimaryOther18))
        appThemeArray.put(30, intArrayOf(R.style.AppThemeOther19, R.color.colorPrimaryOther19))
        appThemeArray.put(31, intArrayOf(R.style.AppThemeOther20, R.color.colorPrimaryOther20))
        appThemeArray.put(32, intArrayOf(R.style.AppThemeOther21, R.color.colorPrimaryOther21))
        appThemeArray.put(33, intArrayOf(R.style.AppThemeOther22, R.color.colorPrimaryOther22))
        appThemeArray.put(34, intArrayOf(R.style.AppThemeOther23, R.color.colorPrimaryOther23))
        appThemeArray.put(35, intArrayOf(R.style.AppThemeOther24, R.color.colorPrimaryOther24))
        appThemeArray.put(36, intArrayOf(R.style.AppThemeOther25, R.color.colorPrimaryOther25))
        appThemeArray.put(37, intArrayOf(R.style.AppThemeOther26, R.color.colorPrimaryOther26))
        appThemeArray.put(38, intArrayOf(R.style.AppThemeOther27, R.color.colorPrimaryOther27))
        appThemeArray.put(39, intArrayOf(R.style.AppThemeOther28, R.color.colorPrimaryOther28))
    }

    /**
     * 检查更新并提示
     */
    fun checkAppUpdateAndPrompt(dialog: AppUpdateDialog, force: Boolean = false) {
        // When nothing has been stored yet, decodeLong gives 0, which is not today, so the first
        // check always goes on to the prompt logic.
        val lastPromptTime = MyApp.mmkv().decodeLong("last_update_prompt_time")
        val needForce = AppConfigHelper.needForceUpdateApp()
        //记录上次弹窗提示更新的时间，同一天只提示一次，强制更新则不受限制。
        if (!needForce && !force && DateUtils.isToday(lastPromptTime)) {
            return
        }
        // The in-app updater wins; the market path is tried only when the dialog reports no newer
        // build, and the prompt time is stamped in either branch just before showing.
        if (dialog.hasNew()) {
            MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
            dialog.show()
        } else if (AppConfigHelper.marketHasNew()) {
            MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
            val universal = AppConfigHelper.appConfig?.universal
            val changeLog = universal?.newFeature
            val messageDialog = DefaultAlertDialog(dialog.activity)
                .setTitle(dialog.activity.getString(R.string.find_new_ver))
                .setMessage(
                    "更新内容: \n" + (if (changeLog.isNullOrEmpty()) "修复已知问题" else changeLog)
                )
                .setTextGravity(Gravity.START)
            // Under a forced update the negative button exits instead of ignoring, but it closes
            // and finishes only when the host is MainActivity; elsewhere the tap does nothing and
            // the non-cancelable dialog stays.
            if (needForce) {
                messageDialog.setNegativeButton("退出") {
                    if (dialog.activity is MainActivity) {
                        messageDialog.dismiss()
                        dialog.activity.finish()
                    }
                }
            } else {
                messageDialog.setNegativeButton(
                    dialog.activity.getString(R.string.ignore)
                ) { messageDialog.dismiss() }
            }
            // Since clicks don't auto-dismiss and the dialog is not cancelable, a forced update
            // keeps the dialog open after opening the market, leaving only updating or exiting.
            messageDialog.setPositiveButton("更新") {
                MarketUtil.navigateToAppMarket(dialog.activity)
                if (!needForce) {
                    messageDialog.dismiss()
                }
            }.setCancelable(false).setClickDismiss(false).show()
        } else if (force) {
            // Only a user-requested check reports that the current version is the newest;
            // automatic checks stay silent.
            ToastUtils.showShort(R.string.current_version_new)
        }
    }

    fun checkNetAndWarn(activity: Activity, callback: (it: Boolean) -> Unit = {}) {
        // The warning appears only when the checker reports no connection and ads may be shown;
        // otherwise the callback gets true at once.
        if (!MyApp.instance.xieSppNoNetworkChecker.isNetworkAvailable && MyApp.instance.canShowAd()) {
            //未联网，且当前可展示广告
            MyApp.instance.noNetDialog?.dismiss()
            MyApp.instance.noNetDialog = DefaultAlertDialog(activity)
                .setTitle(R.string.waring)
                .setMessage(R.string.standard_edition_no_net_warn)
                .setPositiveButton(R.string.go_settings) {
                    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                    // The callback gets true when the user opens settings and false when they
                    // ignore, so the caller decides whether to continue.
                    callback.invoke(true)
                }
                .setNegativeButton(R.string.ignore) {
                    callback.invoke(false)
                }
                .setCancelable(false)
                .show()
        } else {
            callback.invoke(true)
        }
    }

    fun checkNetwork(callback: (it: Boolean) -> Unit) {
        // Connecting runs on the app executor because network I/O is not allowed on the main
        // thread; the result is posted back to the main looper.
        MyApp.instance.executor.execute {
            var urlConnection: HttpURLConnection? = null
            var canConnect = false
            try {
                // Success means only that connect() returned without throwing; no response code is
                // read, and any exception leaves canConnect false.
                val url = URL("https://www.baidu.com")
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connect()
                canConnect = true
            } catch (e: Exception) {
            }
            if (!canConnect) {
                // Releases the first connection before the variable is reused for the fallback
                // address.
                urlConnection?.disconnect()
                try {
                    val url = URL("https://translate.google.cn/")
                    urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.connect()
                    canConnect = true
                } catch (e: Exception) {
                }
            }
            // Disconnects whichever connection is current, whether or not it connected.
            urlConnection?.disconnect()
            Handler(Looper.getMainLooper()).post {
                callback.invoke(canConnect)
            }
        }
    }

    /**
     * 将字段值拷贝。反射按顺序遍历字段，字段名相同、字段类型相同的拷贝值。
     *
     * @param from 源对象
     * @param to   目标对象
     * @return 是否操作成功
     */
    fun copyFieldValues(from: Any, to: Any): Boolean {
        return try {
            // declaredFields lists only fields declared in each class itself, not inherited ones.
            val srcFields = from.javaClass.declaredFields
            val destFields = to.javaClass.declaredFields
            val len = minOf(srcFields.size, destFields.size)
            var srcField: Field
            var destField: Field
            // Fields are paired by position, not looked up by name: a value is copied only when
            // the pair at the same index matches in name and type, and fields past the shorter
            // array are ignored.
            for (i in 0 until len) {
                srcField = srcFields[i]
                destField = destFields[i]
                // Accessibility lets private fields be read and written; a reflection failure
                // jumps to the catch and returns false, though fields copied before it keep their
                // new values.
                srcField.isAccessible = true
                destField.isAccessible = true
                if (srcField.name == destField.name && srcField.type == destField.type) {
                    destField[to] = srcField[from]
                }
            }
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /**
     * 通过主机大小端的蓝牙UUID字节数组生成对应的UUID
     *
     * @param bytes 主机字节序的UUID的字节数组
     * @return UUID
     */
    fun generateBluetoothUuid(bytes: ByteArray): UUID {
        // Only a 16-byte input is accepted; any other size throws IllegalArgumentException.
        if (bytes.size != 16) {
            throw IllegalArgumentException("ByteArray's size must be 8")
        }
        // The bytes hold the whole UUID little-endian: bytes 0–7 form the least significant half
        // and 8–15 the most significant, each low byte first, so bytes[0] ends up as the last byte
        // of the UUID string and bytes[15] as the first.
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val lsb = buffer.long
        val msb = buffer.long
        return UUID(msb, lsb)
    }

    /**
     * 由基础的UUID生成对应的UUID
     *
     * @param uuid16Or32 16位或32位的uuid
     * @return UUID
     */
    fun generateFromBaseUuid(uuid16Or32: Long): UUID {
        // 0000xxxx-0000-1000-8000-00805F9B34FB，其中xxxx是16bit UUID的值
        // 或者xxxxxxxx-0000-1000-8000-00805F9B34FB，其中xxxxxxxx是32bit UUID的值
        return UUID(uuid16Or32 shl 32 or 0x1000, -0x7fffff7fa064cb05L)
    }

    /**
     * themeIndex must be a key from 0 to 39; for any other value the SparseArray returns null and
     * indexing it throws.
     */
    fun getAppThemeColorRes(themeIndex: Int): Int = appThemeArray[themeIndex][1]

    /**
     * Walks the SparseArray by position collecting its keys, giving 0 through 39 in ascending
     * order.
     */
    fun getAppThemeIndexs(): ArrayList<Int> {
        val arrayList = arrayListOf<Int>()
        for (i in 0 until appThemeArray.size()) {
            arrayList.add(appThemeArray.keyAt(i))
        }
        return arrayList
    }

    /**
     * Same lookup and key range as the color getter, reading slot 0, the style resource.
     */
    fun getAppThemeStyle(themeIndex: Int): Int = appThemeArray[themeIndex][0]


    /**
     * 通过在theme样式中定义的attr id来获取对应的颜色值
     *
     * @param attrColorId theme样式中定义的attr id
     */
    fun getColorByAttrId(context: Context, @AttrRes attrColorId: Int): Int {
        // Resolves the attribute against the context's current theme, so the color follows
        // whichever theme style the activity applied.
        val colorAttr = context.obtainStyledAttributes(intArrayOf(attrColorId))
        // Falls back to opaque black when the theme does not define the attribute.
        val color = colorAttr.getColor(0, 0xff000000.toInt())
        // The TypedArray is recycled only after the color has been copied into a local.
        colorAttr.recycle()
        return color
    }

    fun getLoginVO(): LoginVO? {
        // Returns the login result kept in the API cache, or null when none is cached.
        return Api.cache().get(LoginVO::class.java)
    }

    /**
     * 获取指定文件名的mime
     * @param filename 文件名
     * @return mime
     */
    fun getMimeType(filename: String): String {
        var mime = "application/octet-stream"
        // The suffix is expected to carry its leading dot, which substring(1) drops, so "a.png" is
        // looked up as "png"; no suffix or an extension MimeTypeMap doesn't know leaves the
        // generic binary type.
        val ext = FileUtils.getSuffix(filename)
        ext?.let {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.substring(1))
                ?: "application/octet-stream"
        }
        return mime
    }

    fun getSwitchButtonBackColor(colorBorder: Int): ColorStateList {
        // ColorStateList uses the first matching state set, so order matters: the disabled rows
        // come first and the last two rows, matching any checked or unchecked view, act as
        // defaults. A minus sign marks a state that must be absent.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),
        )
        // Each color pairs with the state set at the same index; ANDing with 0x99ffffff or
        // 0xccffffff caps the alpha and keeps the RGB, so an opaque 0xFF2196F3 becomes 0x992196F3
        // when disabled and checked and 0xCC2196F3 when checked.
        val color = intArrayOf(
            0x99ffffff.toInt() and colorBorder,
            Color.LTGRAY,
            Color.LTGRAY,
            0xccffffff.toInt() and colorBorder,
            0xccffffff.toInt() and colorBorder,
            Color.LTGRAY
        )
        return ColorStateList(states, color)
    }

    fun goLogin(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        // Extras configure the login screen: policy and agreement URLs from the app config, with
        // email registration off.
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra(
            "privacy_policy_url", AppConfigHelper.getPolicyUrl()
        ) //设置隐私政策的地址,eg:http://example.com/policy.html
        intent.putExtra(
            "user_agreement_url", AppConfigHelper.getUserAgreementUrl()
        ) //设置用户协议的地址,eg:http://example.com/agreement.html
        intent.putExtra("support_email_register", false) //是否支持邮箱注册
        // With a launcher the result returns to the caller's registered callback, and launching is
        // skipped while AppHolder already tracks a LoginActivity; without one, startActivity
        // applies the same guard but returns no result.
        if (launcher != null) {
            if (AppHolder.getInstance().getActivity(LoginActivity::class.java.name) == null) {
                launcher.launch(intent)
            }
        } else {
            startActivity(context, intent)
        }
    }

    fun goOpenVip(context: Context) {
        // Opens the membership screen with a privileges tip; startActivity skips it when that
        // screen is already open.
        val intent = Intent(
            context, OpenVipActivity::class.java
        )
        intent.putExtra(
            "pay_tips", context.getString(R.string.open_vip_tips)
        ) //设置会员特权提示
        startActivity(context, intent)
    }

    /**
     * A null payload matches nothing.
     */
    fun hasUuid(uuids: List<UUID>, bytes: ByteArray?): Boolean {
        bytes ?: return false
        try {
            val byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            // The payload is a run of advertising structures, each a length byte, a type byte and
            // length−1 data bytes; the loop needs more than two bytes left and stops at a zero
            // length, which marks trailing padding.
            while (byteBuffer.remaining() > 2) {
                var len = byteBuffer.get().toInt()
                if (len == 0) break
                val type = byteBuffer.get().toInt()
                // Other types are skipped by advancing past their len−1 data bytes, the type byte
                // having been read already.
                when (type) {
                    // len counts the type byte too, so each inner loop runs while a whole UUID
                    // still fits: len 3 yields one 16-bit UUID, len 5 yields two (5→3→1). Each
                    // little-endian value fills the base UUID, so bytes 0D 18 give
                    // 0000180d-0000-1000-8000-00805f9b34fb.
                    0x02, 0x03, 0x14 -> while (len >= 2) {
                        val uuid =
                            UUID.fromString(String.format(Locale.US, "%08x-0000-1000-8000-00805f9b34fb", byteBuffer.short))
                        if (uuids.contains(uuid)) {
                            return true
                        }
                        len -= 2
                    }

                    // 32-bit UUID lists, read as four little-endian bytes into the same base UUID.
                    0x04, 0x05 -> while (len >= 4) {
                        val uuid =
                            UUID.fromString(String.format(Locale.US, "%08x-0000-1000-8000-00805f9b34fb", byteBuffer.int))
                        if (uuids.contains(uuid)) {
                            return true
                        }
                        len -= 4
                    }

                    // 128-bit lists, read little-endian with the least significant half first, as
                    // in generateBluetoothUuid.
                    0x06, 0x07, 0x15 -> while (len >= 16) {
                        val lsb = byteBuffer.long
                        val msb = byteBuffer.long
                        val uuid = UUID(msb, lsb)
                        if (uuids.contains(uuid)) {
                            return true
                        }
                        len -= 16
                    }

                    else -> byteBuffer.position(byteBuffer.position() + len - 1)
                }
            }
        } catch (e: Exception) {
            // A truncated or malformed payload ends in an exception that is logged, and the method
            // then reports no match.
            e.printStackTrace()
        }
        return false
    }

    fun hasUuid(uuid: UUID, bytes: ByteArray?): Boolean {
        // Single-UUID form of the list version.
        return hasUuid(listOf(uuid), bytes)
    }

    fun initBTManager(activity: Activity) {
        // Destroying first lets initialize start fresh; binding to the application rather than the
        // activity keeps the manager from holding the activity.
        BTManager.getInstance().destroy()
        BTManager.getInstance().initialize(activity.application)
    }

    /**
     * 是否为中文（不管繁简体中文都是中文）
     */
    fun isChinese(): Boolean {
        // Compares only the language code, so zh-CN, zh-TW and zh-HK all return true.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().language)
    }

    /**
     * 是否为简体中文
     */
    fun isSimpleChinese(): Boolean {
        val simple = Locale.SIMPLIFIED_CHINESE
        val locale = Locale.getDefault()
        // Needs both language zh and country CN.
        return simple.language == locale.language && simple.country == locale.country
    }

    /**
     * 是否为繁体中文
     */
    fun isTraditionalChinese(): Boolean {
        // Any Chinese locale other than zh-CN counts, such as zh-TW or zh-HK.
        return isChinese() && !isSimpleChinese()
    }

    /**
     * 是否为会员
     */
    fun isVip(): Boolean {
        val userInfo = Api.cache().get(
            UserDetailInfo::class.java
        )
        val expirationTime = userInfo?.vipInfo?.expirationTime
        // No cached user, VIP info or expiration time all give 0, making the difference negative;
        // membership holds only while expiration is strictly after now.
        return (expirationTime?.time ?: 0L) - System.currentTimeMillis() > 0
    }

    /**
     * 兼容Android10的保存文件到Download目录
     *
     * @param parent   要保存到哪个目录
     * @param fileName 文件名
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream(context: Context, parent: String, fileName: String): OutputStream? {
        // From Android 10 the file goes through MediaStore instead of a direct path; the caller
        // owns the returned stream and must close it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val path =
                Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName() + "/" + parent
            val resolver = context.contentResolver
            val contentValues = ContentValues()
            // The display name is FileUtils.getFileName(fileName, true), an underscore, the
            // current time in whole seconds and the suffix; at 1,700,000,000,123 ms the seconds
            // part is 1700000000.
            contentValues.put(MediaStore.Downloads.DISPLAY_NAME, FileUtils.getFileName(fileName, true) + "_${System.currentTimeMillis() / 1000}${FileUtils.getSuffix(fileName)}")
            contentValues.put(MediaStore.Downloads.RELATIVE_PATH, path)
            contentValues.put(MediaStore.Downloads.MIME_TYPE, getMimeType(fileName))
            // Yields null when the MediaStore insert returns no URI.
            resolver.insert(external, contentValues)?.let { uri ->
                resolver.openOutputStream(uri)
            }
        } else {
            // Before Android 10 the file is written directly under Download/<app name>/<parent>
            // with its plain name, and FileOutputStream replaces an existing file of that name.
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppInfoUtil.getAppName().toString() + "/" + parent + "/" + fileName
            )
            // Missing folders are created first, since FileOutputStream throws
            // FileNotFoundException when the parent directory is absent.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            FileOutputStream(file)
        }
    }

    /**
     * 保存jpg图片到相册
     *
     * @return 是否保存成功
     */
    @Throws(FileNotFoundException::class)
    fun saveJpgImage(context: Context, input: InputStream, filename: String): Boolean {
        val output: FileOutputStream
        val imageFile: File?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            // Inserts into the primary external volume; a missing URI (the !!) or a stream-opening
            // error happens before the try, so it propagates instead of returning false.
            val uri = MediaStore.Images.Media.getContentUri("external_primary")
            val contentResolver = context.applicationContext.contentResolver
            val imageUri = contentResolver.insert(uri, contentValues)!!
            output = contentResolver.openOutputStream(imageUri) as FileOutputStream
            imageFile = null
        } else {
            // Before Android 10 the image is written straight into the DCIM folder root under the
            // given name.
            @Suppress("DEPRECATION") val storeDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            imageFile = File(storeDir, filename)
            output = FileOutputStream(imageFile)
        }
        return try {
            // Copies in 1 KB chunks until read returns -1; both streams are closed on success and
            // on failure, so the caller must not reuse input afterwards.
            val buffer = ByteArray(1024)
            var n: Int
            while (input.read(buffer).also { n = it } != -1) {
                output.write(buffer, 0, n)
            }
            IOUtils.close(input, output)
            // Only the direct-file path needs a media scan for the gallery to see the image; the
            // MediaStore path registered it at insert.
            imageFile?.let {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(it.absolutePath),
                    arrayOf("image/jpeg"),
                    null
                )
            }
            true
        } catch (e: Exception) {
            IOUtils.close(input, output)
            false
        }
    }

    /**
     * 展示文件夹打开失败的提示
     */
    fun showFolderOpenFailedDialog(activity: Activity) {
        DefaultAlertDialog(activity)
            .setMessage(R.string.open_folder_failed_warn)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    fun showInputUuidDialog(
        activity: Activity,
        titleResId: Int,
        positiveTextResId: Int,
        defaultUuid: String,
        listener: XieSppOnDialogButtonClickListener<String>
    ) {
        // Inflated with a null parent because the dialog hosts it as its content view.
        val editText = activity.layoutInflater.inflate(R.layout.uuid_edittext, null) as EditText
        editText.setText(defaultUuid)
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        // 10 dp horizontal and 20 dp vertical padding around the field; the dialog takes 90
        // percent of the screen width.
        val padding = UiUtils.dp2px(10f)
        val paddingV = UiUtils.dp2px(20f)
        val builder = DefaultAlertDialog(activity)
        builder.setTitle(titleResId)
            .setContentView(editText)
            .setContentViewPadding(padding, paddingV, padding, paddingV)
            .setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
            .setPositiveButton(positiveTextResId) {
                // UUID.fromString serves only as a validator: a malformed string throws, shows a
                // toast and, since clicks don't dismiss, leaves the dialog open. The listener
                // receives the dialog and decides when to dismiss it.
                try {
                    UUID.fromString(editText.text.toString())
                    listener.onClick(builder, editText.text.toString())
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.uuid_format_error_alert_msg)
                }
            }
            .setClickDismiss(false)
            .setNegativeButton(R.string.cancel) { builder.dismiss() }
            .show()
    }

    fun startActivity(context: Context, intent: Intent) {
        // An intent without a component is dropped; an explicit one starts only if AppHolder has
        // no live activity of that class, avoiding duplicate screens.
        val className = intent.component?.className ?: return
        if (AppHolder.getInstance().getActivity(className) == null) {
            context.startActivity(intent)
        }
    }

    fun startActivity(context: Context, clazz: Class<*>) {
        // Same guard keyed by class name, building the intent itself.
        if (AppHolder.getInstance().getActivity(clazz.name) == null) {
            val intent = Intent(context, clazz)
            context.startActivity(intent)
        }
    }

    fun startAnimator(start: Int, end: Int, func: (it: Int) -> Unit) {
        val translationAnimator = ValueAnimator.ofInt(start, end)
        // Tension 1 overshoots slightly past end before settling, so func can receive values
        // beyond end near the close of the 200 ms run.
        translationAnimator.interpolator = OvershootInterpolator(1f)
        translationAnimator.addUpdateListener {
            func.invoke(it.animatedValue as Int)
        }
        translationAnimator.duration = 200
        // ValueAnimator needs a thread with a Looper, normally the main thread, and func runs on
        // that thread each frame.
        translationAnimator.start()
    }
}
