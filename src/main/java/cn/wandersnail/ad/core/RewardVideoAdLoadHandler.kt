/*
 * Handles the result of choosing a reward video source, which comes with a flag for hitting the
 * upper limit. The limit is checked first and reported as onUpperLimit. Otherwise, an ad present
 * gets its timeout set and a RewardVideoAdStateListener attached, then loadAndShow(vertical) is
 * called. A missing bean or ad reports onLoadFail(null).
 */
package cn.wandersnail.ad.core

import android.app.Activity

/**
 * 激励广告加载处理器
 */
internal class RewardVideoAdLoadHandler(
    private val callback: RewardVideoAd.Callback?,
    private val loadTimeout: Int,
    private val vertical: Boolean,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val provider: AdProvider,
    private val activity: Activity,
    private val loadDialog: ILoadingDialog,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : (AdBean<RewardVideoAd>?, Boolean) -> Unit {
    override fun invoke(bean: AdBean<RewardVideoAd>?, isUpperLimit: Boolean) {
        // When the flag is set, the bean is ignored even if it holds an ad.
        if (isUpperLimit) {
            callback?.onUpperLimit()
        } else {
            if (bean?.ad != null) {
                // The timeout and listener are both set before loadAndShow, so that call runs with
                // them in place.
                bean.ad.loadTimeoutMillis = loadTimeout
                bean.ad.setAdStateListener(
                    RewardVideoAdStateListener(
                        bean, callback, ads, startTime, loadTimeout, provider, activity, loadDialog, vertical, force, notPlatform
                    )
                )
                bean.ad.loadAndShow(vertical)
            } else {
                // null is passed because no ad instance exists to report.
                callback?.onLoadFail(null)
            }
        }
    }
}
