/*
 * Checks which ad slots are configured in EasyAds and shows each ad type, guarding every show call
 * on EasyAds being ready. When EasyAds is not ready, the call reports failure to the option's
 * callback, asks AppConfigHelper to initialise EasyAds, logs an error and returns without showing
 * anything, so a later call may succeed. The has* methods check only that a code id exists, not
 * readiness.
 */
package cn.galrarex.spptool.model

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption

/**
 * @description 广告工具类
 */
object AdHelper {
    fun hasBanner(): Boolean {
        return EasyAds.isCodeIdExists("banner")
    }

    fun hasFeed(): Boolean {
        return EasyAds.isCodeIdExists("feed")
    }

    fun hasFullVideo(): Boolean {
        // A code id for either orientation is enough, and the interstitial and reward checks below
        // follow the same rule.
        return EasyAds.isCodeIdExists("full_video_vertical") ||
                EasyAds.isCodeIdExists("full_video_landscape")
    }

    fun hasInterstitial(): Boolean {
        return EasyAds.isCodeIdExists("interstitial_vertical") ||
                EasyAds.isCodeIdExists("interstitial_landscape")
    }

    fun hasReward(): Boolean {
        return EasyAds.isCodeIdExists("reward_vertical") ||
                EasyAds.isCodeIdExists("reward_landscape")
    }

    fun hasSplash(): Boolean {
        return EasyAds.isCodeIdExists("splash")
    }

    fun showBanner(
        activity: ComponentActivity, container: ViewGroup,
        option: BannerAdOption
    ) {
        // listener is nullable, so with no listener set the failure goes unreported, and
        // onLoadFail receives null in place of an error.
        if (!EasyAds.isReady()) {
            option.listener?.onLoadFail(null)
            // Initialisation is requested only on this failure path, and the ad asked for now is
            // not retried afterwards.
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("横幅不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showBanner(activity, container, option)
    }

    fun showFeed(
        activity: ComponentActivity,
        container: ViewGroup,
        option: FeedAdOption
    ) {
        if (!EasyAds.isReady()) {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("信息流不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showFeed(activity, container, option)
    }

    fun showFullVideo(
        activity: ComponentActivity,
        option: FullVideoAdOption,
    ) {
        if (!EasyAds.isReady()) {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("插屏不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showFullVideo(activity, option)
    }

    fun showInterstitial(
        activity: ComponentActivity,
        option: InterstitialAdOption,
    ) {
        if (!EasyAds.isReady()) {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("插屏不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showInterstitial(activity, option)
    }

    fun showReward(activity: ComponentActivity, option: RewardAdOption) {
        if (!EasyAds.isReady()) {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("激励视频不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showReward(activity, option)
    }

    fun showSplash(
        activity: ComponentActivity, container: ViewGroup,
        option: SplashAdOption
    ) {
        if (!EasyAds.isReady()) {
            // Splash reports through onFinish(false) instead of a load-failure listener, so the
            // splash flow still receives its finish signal.
            option.onFinish(false)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("开屏不支持显示，EasyAds未初始化")
            return
        }
        EasyAds.showSplash(activity, container, option)
    }
}
