/*
 * Wraps a reward video callback, passing its events to the optional caller callback. A load
 * failure is the one exception: it restarts loadAndShowRewardVideoAd with a copy of the provider's
 * secondary sources. It does this only if there are secondary sources and the time since startTime
 * is still under loadTimeout. Otherwise the failure is reported as is.
 */
package cn.wandersnail.ad.core

import android.app.Activity

/**
 * 激励视频广告回调包装
 */
class RewardVideoAdCallbackWrapper(
    private val callback: RewardVideoAd.Callback?,
    private val provider: AdProvider,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val activity: Activity,
    private val loadDialog: ILoadingDialog,
    private val vertical: Boolean,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : RewardVideoAd.Callback {
    override fun onAbort(ad: RewardVideoAd) {
        callback?.onAbort(ad)
    }

    override fun onFinish(ad: RewardVideoAd) {
        callback?.onFinish(ad)
    }

    override fun onLoadFail(ad: RewardVideoAd?) {
        if (provider.secondaryAds.isNotEmpty() && System.currentTimeMillis() - startTime < loadTimeout) {
            // The copy keeps provider.secondaryAds apart from the list used for this retry. The
            // original callback is passed on, not this wrapper.
            provider.loadAndShowRewardVideoAd(ArrayList(provider.secondaryAds), startTime, activity, loadDialog, vertical, force, loadTimeout, callback, notPlatform)
        } else {
            callback?.onLoadFail(ad)
        }
    }

    override fun onUpperLimit() {
        callback?.onUpperLimit()
    }
}
