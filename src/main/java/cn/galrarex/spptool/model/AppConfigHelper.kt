/*
 * Keeps the app's remote configuration, ad data plus general settings, in one shared AppConfig
 * that is restored from MMKV and refreshed over the network. load() is the entry point: it
 * restores the saved JSON, resets it if its channel differs from the app's, starts the ad SDK with
 * what it has, then calls loadAdData and loadAppUniversal, saving the whole config after each of
 * their callbacks. Both loaders use a 30-minute window tracked by their own timestamp key, and
 * debug mode bypasses the window. Most query methods return false or null while the universal part
 * is missing, but getPolicyUrl falls back to a built address.
 */
package cn.galrarex.spptool.model

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AdData2
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.galrarex.spptool.MyApp
import cn.galrarex.spptool.entity.AppConfig
import cn.galrarex.spptool.util.AdUtil
import cn.galrarex.spptool.util.Utils
import java.net.URLEncoder
import org.nordaren.easyads.EasyAds

/**
 * 应用配置帮助类
 */
object AppConfigHelper {
    /**
     * Shared by every query method. It stays null until load() runs, and load() always sets it to
     * a non-null value before any loader callback can fire.
     */
    var appConfig: AppConfig? = null
    /**
     * Holds the last ad data received from the server, serialized with gson.
     */
    private const val MMKV_KEY_AD_DATA = "app_config::ad_data"
    /**
     * Holds the whole AppConfig as JSON. It is rewritten after each successful refresh and removed
     * when it cannot be used.
     */
    private const val MMKV_KEY_APP_CONFIG = "app_config::config"

    /**
     * 是否来自黑名单用户
     */
    fun isBlacklistUser(): Boolean = Utils.getLoginVO()?.blacklistUser == true

    /**
     * 客户端是否来自黑名单
     */
    fun isBlacklistClient(): Boolean {
        // Returns false when there is no config, and also when the universal part or its flag is
        // missing.
        appConfig?.let { config ->
            return config.universal?.blacklistClient == true
        }
        return false
    }

    /**
     * 是否存在于黑名单中
     */
    fun isBlacklist(): Boolean {
        return isBlacklistUser() || isBlacklistClient()
    }

    /**
     * 解析广告数据
     * @param jsonStr json数据
     * @return 如果没解析出问题，正常返回；如果解析出现问题，返回null
     */
    private fun parseAdData(jsonStr: String): AdData2? {
        // Any parse failure, including a malformed string, yields null, so callers fall back to
        // the network.
        var adData: AdData2?
        try {
            adData = MyApp.gson.fromJson(jsonStr, AdData2::class.java)
            Logger.d("NET-API", "解析服务器广告数据 = ${MyApp.gson.toJson(adData)}")
        } catch (e: Throwable) {
            adData = null
            Logger.e("NET-API", "服务器广告数据解析失败：${e.message ?: e.javaClass.simpleName}")
        }
        return adData
    }

    /**
     * 加载广告数据
     * @param ignoreExpiry 忽略缓存的过期时间，优先使用缓存
     * @param onFinish 加载完成后执行的回调
     */
    private fun loadAdData(ignoreExpiry: Boolean, onFinish: (data: AdData2) -> Unit) {
        val lastTime = MyApp.mmkv().decodeLong("last_get_ad_data_millis")
        var loadFromNet = true
        // 缓存未过期或忽略过期时，且非调试模式，先尝试使用缓存
        if (!((System.currentTimeMillis() - lastTime) >= 30 * 60000L && !ignoreExpiry || MyApp.instance.isDebugMode())) {
            MyApp.mmkv().decodeString(MMKV_KEY_AD_DATA, "")?.let {
                if (it.isNotEmpty()) {
                    val adData = parseAdData(it)
                    if (adData != null) {
                        onFinish(adData)
                        loadFromNet = false
                    }
                }
            }
        }
        if (loadFromNet) {
            Api.instance().getAdData2("EasyAds", object : RespDataCallback<AdData2> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: AdData2?) {
                    // The timestamp is written even when the request fails. A later call inside
                    // the window therefore tries the cache first.
                    MyApp.mmkv().encode("last_get_ad_data_millis", System.currentTimeMillis())
                    // On failure onFinish is never called, so the caller keeps its previous ad
                    // data.
                    if (success && data != null) {
                        MyApp.gson.toJson(data).let {
                            Logger.d("NET-API", "服务器广告数据 = $it")
                            MyApp.mmkv().encode(MMKV_KEY_AD_DATA, it)
                        }
                        onFinish(data)
                    } else {
                        Logger.e("NET-API", "服务器广告数据获取失败：$msg")
                    }
                }
            })
        }
    }

    /**
     * 加载App通用配置
     * @param ignoreExpiry 忽略缓存的过期时间
     */
    private fun loadAppUniversal(ignoreExpiry: Boolean, onFinish: (appUniversal: AppUniversal) -> Unit) {
        val lastTime = MyApp.mmkv().decodeLong("last_get_app_universal_millis")
        // This uses the same freshness rule as loadAdData. Its negation is passed to queryInitData
        // to ask for a fresh query.
        val fromGlobalIfPresent = !((System.currentTimeMillis() - lastTime) >= 30 * 60000L && !ignoreExpiry || MyApp.instance.isDebugMode())
        Api.instance().queryInitData(!fromGlobalIfPresent, true, object : RespDataCallback<AppUniversal> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppUniversal?) {
                data?.let {
                    // The timestamp advances only when a fresh query was requested. A result
                    // reused inside the window does not extend it.
                    if (!fromGlobalIfPresent) {
                        MyApp.mmkv().encode("last_get_app_universal_millis", System.currentTimeMillis())
                    }
                    onFinish(it)
                    Logger.d("NET-API", "服务器App配置 = ${MyApp.gson.toJson(it)}")
                } ?: run {
                    Logger.e("NET-API", "服务器App配置获取失败：$msg")
                }
            }
        })
    }

    /**
     * 初始化易广告
     */
    fun initEasyAds() {
        val app = MyApp.instance
        // Does nothing unless ad data is present and the user has agreed to the policy. It also
        // does nothing when AdUtil cannot convert the data.
        appConfig?.let {
            it.adData?.let { adData ->
                if (app.policyAgreed) {
                    AdUtil.toEasyAdsData(adData)?.let { easyAdsData ->
                        EasyAds.init(app, MyApp.mmkv(), app, easyAdsData)
                    }
                }
            }
        }
    }

    /**
     * 是否能显示广告
     */
    fun canAdShow(): Boolean {
        val universal = appConfig?.universal
        // All four conditions must hold: the user is not VIP, the universal config exists, it
        // allows ads, and the Api allows ads for the current debug mode.
        return !Utils.isVip() && universal != null && universal.canShowAd == true && Api.instance().canShowAd(MyApp.instance.isDebugMode())
    }

    /**
     * 是否能进行支付操作
     */
    fun canPay(): Boolean {
        appConfig?.let {
            return it.universal?.canPay() == true && Api.instance().canPay(MyApp.instance.isDebugMode())
        }
        return false
    }

    /**
     * 市场是否有新版本
     */
    fun marketHasNew(): Boolean {
        // If the market version is 12 and the installed version is 10, the result is true. A
        // missing market version gives false.
        appConfig?.universal?.let {
            it.versionOnMarket?.let { versionOnMarket ->
                return AppInfoUtil.getVersionCode(MyApp.instance) < versionOnMarket
            }
        }
        return false
    }

    /**
     * 是否需要强制更新App
     */
    fun needForceUpdateApp(): Boolean {
        appConfig?.universal?.let { universal ->
            val minVersionCode = universal.minVersion ?: 0
            val marketVersionCode = universal.versionOnMarket ?: 0
            val latestVerInfo = universal.latestVerInfo
            val newestVersionCode = latestVerInfo?.versionCode ?: 0L
            val currentVersionCode = AppInfoUtil.getVersionCode(MyApp.instance)
            // There are two routes. The first is a forced latest version newer than the installed
            // one. The second is a minimum version above the installed one, and it counts only if
            // the market also offers something newer. With installed 10, minVersion 11 and market
            // 10, the second route gives false.
            return (newestVersionCode > currentVersionCode && latestVerInfo?.force == true) || (minVersionCode > currentVersionCode && marketVersionCode > currentVersionCode)
        }
        return false
    }

    /**
     * 加载配置
     */
    fun load() {
        val mmkv = MyApp.mmkv()
        mmkv.decodeString(MMKV_KEY_APP_CONFIG)?.let {
            try {
                appConfig = MyApp.gson.fromJson(it, AppConfig::class.java)
                val config = appConfig!!
                // A saved config is reused only when its channel equals the current app channel.
                // Otherwise its contents and its refresh timestamp are discarded.
                if (config.universal?.channel == AppInfoUtil.getChannel()) {
                    //配置的渠道与当前应用匹配，如果某项没有，先加载该项
                    if (appConfig!!.adData == null) {
                        // ignoreExpiry=true accepts a stale cache, which fills a missing part
                        // quickly before the fresh refresh below.
                        loadAdData(true) { data ->
                            appConfig?.adData = data
                        }
                    }
                    if (appConfig!!.universal == null) {
                        loadAppUniversal(true) { universal ->
                            appConfig?.universal = universal
                        }
                    }
                    PrivacyMgr.userAgreementUrl = getUserAgreementUrl()
                    PrivacyMgr.policyUrl = getPolicyUrl()
                } else {
                    appConfig = AppConfig()
                    mmkv.remove("last_get_app_universal_millis")
                    mmkv.removeValueForKey(MMKV_KEY_APP_CONFIG)
                    Logger.e("AppConfig", "配置加载失败：已保存配置与当前APP渠道不一致")
                }
            } catch (e: Exception) {
                // A config that was already parsed before the exception is kept. Only the stored
                // copy is removed.
                if (appConfig == null) {
                    appConfig = AppConfig()
                }
                mmkv.removeValueForKey(MMKV_KEY_APP_CONFIG)
                Logger.e("AppConfig", "配置加载失败：${e.message ?: e.javaClass.name}")
            }
        } ?: run {
            appConfig = AppConfig()
        }
        // This runs before the refresh, so the ad SDK starts from the restored ad data, which may
        // be none.
        initEasyAds()
        // 更新数据并保存配置
        loadAdData(false) {
            appConfig?.adData = it
            appConfig?.let { config ->
                mmkv.encode(MMKV_KEY_APP_CONFIG, MyApp.gson.toJson(config))
            }
        }
        loadAppUniversal(false) {
            appConfig?.universal = it
            appConfig?.let { config ->
                PrivacyMgr.userAgreementUrl = getUserAgreementUrl()
                PrivacyMgr.policyUrl = getPolicyUrl()
                mmkv.encode(MMKV_KEY_APP_CONFIG, MyApp.gson.toJson(config))
            }
        }
        if (!Api.instance().isLoginRequired()) {
            // User info is fetched only when the Api reports that no login is required.
            Api.instance().getUserInfo(true, null)
        }
    }

    /**
     * 配置是否就绪
     */
    fun isReady(): Boolean = appConfig?.universal != null

    /**
     * Returns null when the universal part or its agreement URL is missing.
     */
    fun getUserAgreementUrl() = appConfig?.universal?.agreementUrl

    /**
     * When no policy URL is configured, the app name is URL-encoded as UTF-8 and appended to a
     * fixed address, so the result is never null.
     */
    fun getPolicyUrl() = appConfig?.universal?.policyUrl ?: "https://www.policy-site.example/policy/btdebug/index.html?n=${URLEncoder.encode(AppInfoUtil.getAppName().toString(), "UTF-8")}"

    /**
     * 获取最新版本应用信息
     */
    fun getNewestApkInfo() = appConfig?.universal?.latestVerInfo
}
