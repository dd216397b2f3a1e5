/*
 * Registers, under an ARouter path, the provider that connects the Kuaishou ad SDK to the app's
 * shared ad layer. initialize must run first. It stores the account, config and logger, then
 * builds an SdkConfig whose custom controller passes every privacy and device-identifier question
 * to the AdController. It then applies the recommendation switches and records whether
 * KsAdSDK.init succeeded. The create methods read that recorded state and return ad objects only
 * after a successful init, and weightValue reports this platform's share from the stored config.
 */
package cn.wandersnail.ad.kuaishou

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
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.SdkConfig

@Route(path = "/ad_kuaishou/provider")
class KSAdProvider : PlatformAdProvider {
    /**
     * Stays null until initialize runs, and stays null if initialize receives no config;
     * weightValue passes it to AdConfig.getPlatRatio either way.
     */
    private var config: AdConfig? = null
    /**
     * Set only by initialize, so calling account() earlier throws; the create methods check
     * initState first and return null without touching it.
     */
    private lateinit var account: AdAccount
    private lateinit var logger: AdLogger
    // -1: not initialized, 0: init failed, 1: init succeeded
    private var initState = -1

    override fun account() = account

    /**
     * Always returns null, which matches isAdSupported reporting false for "banner".
     */
    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        return null
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        // The create methods share one rule: an ad object is built only when initState is 1, so
        // callers get null both before initialize and after a failed init.
        return if (initState == 1) {
            KSInstlAd(account, activity, logger)
        } else {
            null
        }
    }

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        return if (initState == 1) {
            KSNativeAd(account, activity, width, logger)
        } else {
            null
        }
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? {
        return if (initState == 1) {
            KSRewardVideoAd(account, activity, loadDialog, logger)
        } else {
            null
        }
    }

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        return if (initState == 1) {
            KSSplashAd(account, activity, container, height, logger)
        } else {
            null
        }
    }

    override fun getInitState() = initState

    override fun init(context: Context?) {
    }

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
        // When unionAppName is null the fixed fallback name is used, and the SDK's debug mode
        // follows whether the logger is enabled.
        val sdkConfig = SdkConfig.Builder()
            .appId(account.unionAppId)
            .appName(account.unionAppName ?: "Android tool app")
            .showNotification(true)
            .debug(logger.enabled)
            .customController(object : KsCustomController() {
                override fun canReadLocation(): Boolean {
                    return controller.canReadLocation()
                }

                override fun canUseMacAddress(): Boolean {
                    return controller.canReadMacAddress()
                }

                // Let the SDK fetch the OAID itself only when the app does not supply one
                override fun canUseOaid(): Boolean {
                    return controller.getOaid().isNullOrEmpty()
                }

                override fun getOaid(): String {
                    // The overridden method returns a non-null String, so a missing OAID becomes
                    // an empty string.
                    return controller.getOaid() ?: ""
                }

                override fun canUsePhoneState(): Boolean {
                    return controller.canReadPhoneState()
                }

                override fun getImei(): String {
                    return controller.getImei() ?: ""
                }

                override fun getMacAddress(): String {
                    return controller.getMacAddress() ?: ""
                }

                override fun canReadInstalledPackages(): Boolean {
                    return controller.canReadAppList()
                }

                override fun canUseStoragePermission(): Boolean {
                    return controller.canUseStorage()
                }
            }).build()
        // Both switches take the controller's values at this moment and are set before init;
        // nothing in this class updates them later.
        KsAdSDK.setPersonalRecommend(controller.isPersonalAdsEnabled())
        KsAdSDK.setProgrammaticRecommend(controller.isProgrammaticAdsEnabled())
        // The init result maps true to 1 and false to 0; calling initialize again overwrites the
        // state with the newest result.
        initState = if (KsAdSDK.init(application, sdkConfig)) {
            1
        } else {
            0
        }
        // Logged whatever the init result was.
        logger.d("快手联盟初始化，appid = ${account.unionAppId}，owner = ${account.owner}")
    }

    override fun weightValue(): Int {
        return AdConfig.getPlatRatio(AdPlatform.KUAI_SHOU.value, config)
    }

    /**
     * Only the exact string "banner" is rejected, so any other value, including an unknown type,
     * reports as supported.
     */
    override fun isAdSupported(type: String): Boolean {
        return type != "banner"
    }
}
