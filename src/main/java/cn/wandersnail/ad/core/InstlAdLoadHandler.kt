/*
 * Takes the interstitial ad source chosen for this attempt and starts it, or ends the attempt.
 * With an ad present, it attaches an InstlAdStateListener holding the candidate list, start time,
 * timeout and display flags. It then sets the ad's timeout and calls show(fullScreen, vertical)
 * directly, with no separate load step here. A missing bean or ad ends the attempt with onLoadFail
 * and an error log.
 */
package cn.wandersnail.ad.core

import android.app.Activity

/**
 * InstlAd加载处理器
 */
internal class InstlAdLoadHandler(
    private val loadTimeout: Int,
    private val fullScreen: Boolean,
    private val vertical: Boolean,
    private val callback: AdStateListener?,
    private val provider: AdProvider,
    private val onAdLoad: (AdBean<InstlAd>) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val activity: Activity,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : (AdBean<InstlAd>?) -> Unit {
    override fun invoke(pair: AdBean<InstlAd>?) {
        if (pair?.ad != null) {
            // The listener gets fullScreen and vertical as well, along with the candidate list and
            // timing, so it has the same display settings as this call.
            val instlAdStateListener = InstlAdStateListener(
                onAdLoad,
                pair,
                callback,
                ads,
                startTime,
                loadTimeout,
                provider,
                activity,
                fullScreen,
                vertical,
                force,
                notPlatform
            )
            pair.ad.setAdStateListener(instlAdStateListener)
            pair.ad.loadTimeoutMillis = loadTimeout
            // Unlike the banner path, show() is the only call made, so loading and display are
            // started together.
            pair.ad.show(fullScreen, vertical)
        } else {
            callback?.onLoadFail()
            provider.logger.e("InstlAd加载失败")
        }
    }
}
