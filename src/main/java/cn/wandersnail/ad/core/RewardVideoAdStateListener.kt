/*
 * Tracks one reward video source while it loads and shows. A failure destroys that ad, drops its
 * provider from the shared candidate list, and calls loadAndShowRewardVideoAd again with what
 * remains while time is left. Once the time is used up, it reports the failure. When the ad shows,
 * the caller's callback is attached to it so that playback events go to the caller.
 */
package cn.wandersnail.ad.core

import android.app.Activity

/**
 * 激励广告状态监听器
 */
class RewardVideoAdStateListener(
    private val adBean: AdBean<RewardVideoAd>,
    private val callback: RewardVideoAd.Callback?,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val provider: AdProvider,
    private val activity: Activity,
    private val loadDialog: ILoadingDialog,
    private val vertical: Boolean,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : AdStateListener {
    override fun onClicked() {}

    override fun onDismiss() {}

    override fun onLoad() {
        super.onLoad()
    }

    override fun onLoadFail() {
        adBean.ad.destroy()
        ads.remove(adBean.provider)
        // Only elapsed time decides whether to retry. The size of ads is not checked here.
        if (System.currentTimeMillis() - startTime < loadTimeout) {
            provider.loadAndShowRewardVideoAd(
                ads,
                startTime,
                activity,
                loadDialog,
                vertical,
                force,
                loadTimeout,
                callback,
                notPlatform
            )
        } else {
            // The failed ad is passed even though destroy() has already been called on it.
            callback?.onLoadFail(adBean.ad)
        }
    }

    override fun onShow() {
        // The callback is attached only at show time, so events before the ad shows do not reach
        // the caller through the ad.
        adBean.ad.setCallback(callback)
    }
}
