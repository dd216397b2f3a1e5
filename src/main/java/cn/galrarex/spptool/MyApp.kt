/*
 * Serves as the application object. At startup it initializes key-value storage, logging and the
 * internal API. It then registers itself for activity lifecycle callbacks, adds a Bluetooth UUID
 * receiver and fills in the privacy permission list before loading the app config. As the ads
 * configuration provider it answers identifier and capability queries, most of them gated on the
 * stored privacy-consent flag, and caches looked-up identifiers in one phone-info object. Consent,
 * read at startup or set by onPolicyAgreed, unlocks ads setup, client-id retrieval and the
 * no-network checker, while the lifecycle callbacks count started activities to track foreground
 * state.
 */
package cn.galrarex.spptool

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.ParcelUuid
import android.os.Parcelable
import apiconfig.ApiConfig
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.CurrencyExchangeRates
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.privacy.PermissionInfo
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.SysInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.spptool.entity.XieSppPhoneInfo
import cn.galrarex.spptool.model.AppConfigHelper
import cn.galrarex.spptool.ui.main.MainActivity
import cn.galrarex.spptool.util.Utils
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import gsonadapter.DateAdapter
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.bean.GeoInfo

class MyApp : Application(), Application.ActivityLifecycleCallbacks, EasyAdsConfig {
    /**
     * Started only after consent, asked to check again on every activity start, and stopped once
     * every activity has finished.
     */
    val xieSppNoNetworkChecker = XieSppNoNetworkChecker()
    /**
     * Runs getClientIpGeo's polling loop so the 2-second wait never blocks the caller's thread.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Keyed by device address and holding the first UUID from an ACTION_UUID broadcast; a later
     * broadcast for the same address overwrites the entry.
     */
    val serverUuids = HashMap<String, UUID>()
    /**
     * Becomes true once a consent time has been stored, and gates identifier reads, ads setup and
     * the capability answers below.
     */
    var policyAgreed = false
    var enterSplashAdShown = false
    var noNetDialog: DefaultAlertDialog? = null

    /**
     * Set false when the started-activity count drops to zero, and true again when it returns to
     * one.
     */
    var isOnForeground = true
        private set
    private var foregroundCount = 0

    /**
     * Set when the app leaves the foreground and also on every activity start, so the one-hour
     * check measures from whichever came last.
     */
    private var leftForegroundTime: Long = 0
    private var hadToBackground = false


    override fun onCreate() {
        super.onCreate()
        // Assigned first so that getInstance works for anything called during the rest of
        // onCreate.
        inst = this
        AppInfoUtil.setAppInfo(42, "1.4.1", "tencent", 2)
        // Must come before mmkv() is used to read the consent flag and before the API config hands
        // storage to the API.
        MMKV.initialize(this)
        if (isLogEnabled()) {
            Logger.setPrintLevel(62)
        }
        // Consent is stored as a timestamp, so any positive value counts as agreed and a missing
        // key reads as 0, meaning not agreed.
        policyAgreed = mmkv().decodeLong("privacy_policy_shown_time") > 0
        AppHolder.initialize(this)
        Logger.d(
            "MyApplication", "api初始化结果：" + Api.instance().initialize(this, "YOUR_API_APP_KEY", object : ApiConfig {
                override fun getUserId(): String {
                    return ""
                }

                override fun getMMKV(): MMKV {
                    return mmkv()
                }

                override fun logEnabled(): Boolean {
                    return isLogEnabled()
                }

                override fun policyAgreed(): Boolean {
                    return policyAgreed
                }
            })
        )
        registerActivityLifecycleCallbacks(this)
        // Runs after policyAgreed is loaded and the API is initialized, because the consent-gated
        // setup depends on both.
        initPolicyRequire()
        initReceiver()
        initSysPermissions()
        AppConfigHelper.load()
    }

    private val xieSppPhoneInfo = XieSppPhoneInfo()

    /**
     * Returns null unless consent is given and read-phone-state permission is held; the first
     * allowed call caches the lookup, storing an empty string when it yields null, so it is not
     * repeated.
     */
    override fun getImei(): String? {
        return if (policyAgreed && PrivacyMgr.hasReadPhoneStatePermission(this)) {
            if (xieSppPhoneInfo.imei == null) {
                xieSppPhoneInfo.imei = SysInfoUtil.getImei(this) ?: ""
            }
            xieSppPhoneInfo.imei
        } else {
            null
        }
    }


    override fun getLocation(): GeoInfo? {
        return null
    }

    /**
     * The first call caches the system OAID, or an empty string if none. While the cached value is
     * empty, each call retries the stored OAID and then the stored client id, so an empty result
     * can be replaced later.
     */
    override fun getOaid(): String? {
        if (!policyAgreed) return null
        if (xieSppPhoneInfo.oaid == null) {
            xieSppPhoneInfo.oaid = SysInfoUtil.getOaid(this) ?: ""
        }
        if (xieSppPhoneInfo.oaid == "") {
            SysInfoUtil.getOaidFromSharedPreferences(this)?.let {
                xieSppPhoneInfo.oaid = it
            } ?: run {
                SysInfoUtil.getClientIdFromSharedPreferences(this)?.let {
                    xieSppPhoneInfo.oaid = it
                }
            }
        }
        Logger.d("MyApplication", "OAID = ${xieSppPhoneInfo.oaid}")
        return xieSppPhoneInfo.oaid
    }

    override fun getMacAddress(): String? {
        if (!policyAgreed) return null
        // Caches the MAC address, or an empty string if unavailable, so the lookup runs at most
        // once per process.
        if (xieSppPhoneInfo.mac == null) {
            xieSppPhoneInfo.mac = NetworkUtils.getMacAddress(this) ?: ""
        }
        return xieSppPhoneInfo.mac
    }

    /**
     * Polls every 100 ms until the geo address is non-empty or 2000 ms have passed, then runs
     * postExecute on the pool thread either way. For example, an address that arrives after about
     * 350 ms ends the loop after four sleeps.
     */
    fun getClientIpGeo(postExecute: (() -> Unit)? = null) {
        executor.execute {
            val time = System.currentTimeMillis()
            while (Api.instance().getIpGeoAddress().isEmpty()) {
                if (System.currentTimeMillis() - time < 2000) {
                    try {
                        Thread.sleep(100)
                    } catch (e: Throwable) {
                        // do nothing
                    }
                } else {
                    break
                }
            }
            postExecute?.invoke()
        }
    }

    /**
     * Returns the identifier of the first bound account whose type is "weixin", or null if there
     * is no cached login or no match.
     */
    override fun getWxOpenId(): String? {
        val loginVO = Api.cache().get(LoginVO::class.java)
        loginVO?.boundAccounts?.forEach {
            if (it.identityType == "weixin") {
                return it.identifier
            }
        }
        return null
    }

    /**
     * Scans the cached universal config for the first open-platform app with platform "WeiXin" and
     * returns its key, or null.
     */
    override fun getWxAppId(): String? {
        val universal = Api.cache().get(AppUniversal::class.java)
        universal?.openPlatformApps?.forEach {
            if (it.platform == "WeiXin") {
                return it.appKey
            }
        }
        return null
    }

    /**
     * Called at startup and again from onPolicyAgreed, so everything in this block runs only after
     * consent.
     */
    private fun initPolicyRequire() {
        if (policyAgreed) {
            // 只有在用户同意隐私协议的情况下，才进行初始化
            AppConfigHelper.initEasyAds()
            SysInfoUtil.getClientId(this)
            xieSppNoNetworkChecker.start()
        }
    }

    private fun initReceiver() {
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.run {
                    when (action) {
                        BluetoothDevice.ACTION_UUID -> {
                            var device: BluetoothDevice? = null
                            var uuids: Array<Parcelable>? = null
                            intent.extras?.let {
                                device = it.getParcelable(BluetoothDevice.EXTRA_DEVICE)
                            }
                            intent.extras?.let {
                                uuids = it.getParcelableArray(BluetoothDevice.EXTRA_UUID)
                            }
                            // Only the first UUID in the array is recorded, and an element that is
                            // not a ParcelUuid is skipped.
                            if (device != null && !uuids.isNullOrEmpty()) {
                                when (val uuid = uuids!![0]) {
                                    is ParcelUuid -> serverUuids[device!!.address] = uuid.uuid
                                }
                            }
                        }
                    }
                }
            }
        }, IntentFilter(BluetoothDevice.ACTION_UUID))
    }

    private fun initSysPermissions() {
        val permissions = ArrayList<PermissionInfo>()
        permissions.add(PermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE", "存储权限", "用于应用运行日志、通信日志存储、日志导出到手机等存储相关。"))
        permissions.add(PermissionInfo("android.permission.ACCESS_FINE_LOCATION", "定位权限", "定位权限是获取蓝牙设备搜索结果的必需权限，应用需要先获取定位权限，才能完成搜索蓝牙设备，然后建立连接进行通信调试。"))
        // The Bluetooth scan and connect permissions are listed only on Android 12 (API 31) and
        // above, where they exist as runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(PermissionInfo("android.permission.BLUETOOTH_SCAN", "蓝牙搜索权限", "蓝牙搜索权限是获取蓝牙设备搜索结果的必需权限，应用需要先获取蓝牙搜索权限，才能完成搜索蓝牙设备，然后建立连接进行通信调试。"))
            permissions.add(PermissionInfo("android.permission.BLUETOOTH_CONNECT", "蓝牙连接权限", "蓝牙连接权限是与蓝牙设备连接的必需权限，应用需要先获取蓝牙连接权限，才能建立连接进行通信调试。"))
        }
        PrivacyMgr.sysPermissions = permissions
        PrivacyMgr.showPersonalAdsSetting = true
        PrivacyMgr.showProgrammaticAdsSetting = true
    }

    override fun canInit(): Boolean {
        // Ads may initialize for VIP users as well as whenever ads are allowed to show.
        return Utils.isVip() || canShowAd()
    }

    override fun supportMultiProcess(): Boolean {
        return false
    }

    override fun isLogEnabled(): Boolean {
        return SystemUtils.isRunInDebug(this)
    }

    override fun isDebugMode(): Boolean {
        return SystemUtils.isRunInDebug(this)
    }

    override fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String? {
        return try {
            // Loads the asset named after appId; any failure, such as a missing file, logs a
            // warning and returns null.
            assets.open("gromore_config_$appId.json").use { it.readBytes().toString(Charset.defaultCharset()) }
        } catch (e: Throwable) {
            Logger.w("MyApplication", "缺少相应版本的GroMore本地配置")
            null
        }
    }

    override fun channel(): String {
        return AppInfoUtil.getChannel(this)
    }

    override fun opensdkVer(): String? {
        return SystemUtils.getApplicationMetaValue(this, "OPENSDK_VERSION")
    }

    override fun shakable(): Boolean {
        return true
    }

    override fun canReadLocation(): Boolean {
        return false
    }

    override fun canReadMacAddress(): Boolean {
        return policyAgreed && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && getMacAddress().isNullOrEmpty()
    }

    override fun canReadAppList(): Boolean {
        return policyAgreed
    }

    override fun canReadPhoneState(): Boolean {
        return false
    }

    override fun canUseStorage(): Boolean {
        return policyAgreed && PrivacyMgr.hasStoragePermission(this)
    }

    override fun canUseAndroidId(): Boolean {
        return policyAgreed
    }

    override fun isWxInstalled(): Boolean {
        return AppInfoUtil.isWXInstalled(this)
    }

    override fun isPersonalAdsEnabled(): Boolean {
        return policyAgreed && PrivacyMgr.isPersonalAdsEnabled()
    }

    override fun isProgrammaticAdsEnabled(): Boolean {
        return policyAgreed && PrivacyMgr.isProgrammaticAdsEnabled()
    }

    private val curExRates = HashMap<String, Double>()

    /**
     * Persists the current time so later launches read consent as agreed, then runs the
     * consent-gated initialization at once.
     */
    fun onPolicyAgreed() {
        policyAgreed = true
        mmkv().encode("privacy_policy_shown_time", System.currentTimeMillis())
        initPolicyRequire()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val openVipClass = OpenVipActivity::class.java.name
        // Opening the VIP screen makes a running MainActivity reload its ads.
        if (openVipClass == activity.javaClass.name) {
            AppHolder.getInstance().getActivity(MainActivity::class.java.name)?.run {
                (this as MainActivity).loadAd()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Reloads ads only if ads are allowed, the app is in the background and really went there,
        // and more than 3,600,000 ms have passed: a return after 61 minutes reloads, one after 30
        // does not.
        if (canShowAd() && !isOnForeground && System.currentTimeMillis() - leftForegroundTime > 1000 * 60 * 60 && hadToBackground) {
            // 切至后台超过1小时后，再次进入前台时，刷新广告
            AppHolder.getInstance().getActivity(MainActivity::class.java.name)?.run {
                (this as MainActivity).loadAd()
            }
        }
        leftForegroundTime = System.currentTimeMillis()
        xieSppNoNetworkChecker.checkImmediately()
        // The first start takes the count from 0 to 1, which marks the app as in the foreground.
        foregroundCount++
        if (foregroundCount == 1) {
            isOnForeground = true
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        foregroundCount--
        if (foregroundCount <= 0) {
            isOnForeground = false
            // Stays false when every activity has finished, so backing out of the app entirely
            // does not count as a move to the background.
            hadToBackground = !AppHolder.getInstance().isAllFinished
            leftForegroundTime = System.currentTimeMillis()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // The checker stops only after the last activity is destroyed, not each time one is.
        if (AppHolder.getInstance().isAllFinished) {
            xieSppNoNetworkChecker.stop()
        }
    }

    override fun canShowAd(): Boolean {
        // Each call also matches the visibility of the ad-related privacy settings to current ad
        // availability, replacing the true values set in initSysPermissions.
        return AppConfigHelper.canAdShow().also {
            PrivacyMgr.showPersonalAdsSetting = it
            PrivacyMgr.showProgrammaticAdsSetting = it
            PrivacyMgr.showAdUseLocationSetting = it
        }
    }

    /**
     * 获取货币兑换汇率
     */
    override fun getCurrencyExRate(from: String, to: String): Double? {
        // Rates share one base currency, so the result is rate[to] / rate[from]: a from-rate of
        // 2.0 and a to-rate of 6.0 give 3.0. Either code missing gives null.
        return (curExRates[from] ?: return null).let {
            val toRate = curExRates[to] ?: return null
            toRate / it
        }
    }

    fun getCurrencyExRateFromServer() {
        Api.instance().getCurrencyExchangeRates(object : RespDataCallback<CurrencyExchangeRates> {
            override fun onResponse(
                isSuccess: Boolean, code: Int, msg: String, data: CurrencyExchangeRates?
            ) {
                // The whole map is replaced only when the response carries rates, so a failed
                // request keeps the previous rates.
                data?.conversionRates?.run {
                    Logger.d("MyApp", "货币汇率获取成功，size = ${this.size}")
                    curExRates.clear()
                    curExRates.putAll(this)
                }
            }
        })
    }

    companion object {
        private var inst: MyApp? = null

        fun getInstance(): MyApp {
            // Throws if called before onCreate has assigned inst.
            return inst!!
        }

        val instance: MyApp
            @JvmName("instance") get() = getInstance()

        fun mmkv(): MMKV {
            // Opens the default instance in multi-process mode; it holds the consent timestamp and
            // is the storage given to the API.
            return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        }

        /**
         * One shared Gson that uses a fixed date pattern and routes Date values through
         * DateAdapter.
         */
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").registerTypeAdapter(Date::class.java, DateAdapter()).create()

    }
}
