/*
 * Adapts the GDT ad SDK to the app's PlatformAdProvider contract, so the ad core can set up the
 * SDK once and then ask it for splash, banner, interstitial, native and reward video ads.
 * initialize stores the account, config and logger, passes the controller's consent and privacy
 * switches to GlobalSetting, starts GDTAdSdk, sets a channel number and only then marks the
 * provider ready. Each create method checks that ready state and hands the stored account and
 * logger to the new ad object, returning null before initialization.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdConfig
import cn.wandersnail.ad.core.AdController
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.AdPlatform
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.PlatformAdProvider
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.ad.core.SplashAd
import com.alibaba.android.arouter.facade.annotation.Route
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import java.util.HashMap

/**
 * Registered under an ARouter path so the core can look the provider up by that path.
 */
@Route(path = "/ad_tencent/provider")
class GDTAdProvider : PlatformAdProvider {
    /**
     * Stays -1 until initialize finishes, then becomes 1; the create methods compare against 1.
     */
    private var initState = -1
    /**
     * account() throws UninitializedPropertyAccessException if it is called before initialize sets
     * this.
     */
    private lateinit var account: AdAccount
    private var config: AdConfig? = null
    private lateinit var logger: AdLogger
    
    override fun isAdSupported(type: String) = true
    override fun init(context: Context?) {}
    
    override fun initialize(
        application: Application,
        controller: AdController,
        config: AdConfig?,
        account: AdAccount, 
        channel: String,
        logger: AdLogger
    ) {
        this.account = account
        this.config = config
        this.logger = logger
        GlobalSetting.setPersonalizedState(if (controller.isPersonalAdsEnabled()) 1 else 0)
        //是否允许SDK读取应用安装列表
        GlobalSetting.setEnableCollectAppInstallStatus(controller.canReadAppList())
        //设置隐私权限开关，限制SDK读取部分设备信息
        val privacyMap = HashMap<String, Boolean>()
        // Each privacy key is granted only when the matching controller check returns true, and
        // the map is applied before GDTAdSdk.init runs.
        privacyMap["mac_address"] = controller.canReadMacAddress()
        privacyMap["android_id"] = controller.canUseAndroidId()
        privacyMap["device_id"] = controller.canReadPhoneState()
        privacyMap["location"] = controller.canReadLocation()
        GlobalSetting.setAgreeReadPrivacyInfo(privacyMap)
        GDTAdSdk.init(application, account.unionAppId)
        // Maps the channel name to an SDK channel number by exact, case-sensitive match, e.g.
        // "tencent" gives 9 while "Tencent" or any unlisted name gives 999.
        val channelId = when (channel) {
            "tencent" -> 9
            "huawei" -> 8
            "xiaomi" -> 10
            "oppo" -> 6
            "vivo" -> 7
            "baidu" -> 12
            "meizu" -> 13
            else -> 999
        }
        //设置渠道
        GlobalSetting.setChannel(channelId)
        
        // Set only after SDK init and channel setup return, so if either throws the state stays -1
        // and no ads are created.
        initState = 1
        ErrorUtil.loadErrorCodes()
        logger.d("优量汇初始化，appid = ${account.unionAppId}，owner = ${account.owner}")
    }
    
    override fun getInitState() = initState
    
    override fun weightValue(): Int {
        // config may be null here and is passed on as is, together with the TENCENT platform
        // value.
        return AdConfig.getPlatRatio(AdPlatform.TENCENT.value, config)
    }
    
    override fun account() = account
    
    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        return if (initState == 1) GDTSplashAd(account, activity, container, height, logger) else null
    }
    
    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        return if (initState == 1) GDTBannerAd(account, activity, container, logger) else null
    }
    
    override fun createInstlAd(activity: Activity): InstlAd? {
        return if (initState == 1) GDTInstlAd(account, activity, logger) else null
    }
    
    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        return if (initState == 1) GDTNativeAd(account, activity, width, logger) else null
    }
    
    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? {
        return if (initState == 1) GDTRewardVideoAd(account, activity, loadDialog, logger) else null
    }
}
