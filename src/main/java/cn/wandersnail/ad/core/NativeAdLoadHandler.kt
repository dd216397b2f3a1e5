/*
 * Takes the native ad source chosen for this attempt and asks it for count ads, or ends the
 * attempt. With an ad present, it sets a NativeAdLoadListener that holds the candidate list, start
 * time, timeout, width and count. It then sets the timeout and loads. A missing bean or ad ends
 * the attempt by calling the listener's onFail and logging an error.
 */
package cn.wandersnail.ad.core

import android.app.Activity

/**
 * 原生广告加载处理器
 */
internal class NativeAdLoadHandler(
    private val loadTimeout: Int,
    private val count: Int,
    private val listener: NativeAd.Listener,
    private val provider: AdProvider,
    private val onAdLoad: (AdBean<NativeAd>) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val activity: Activity,
    private val width: Int,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : (AdBean<NativeAd>?) -> Unit {
    override fun invoke(pair: AdBean<NativeAd>?) {
        if (pair?.ad != null) {
            pair.ad.setListener(
                NativeAdLoadListener(
                    onAdLoad,
                    pair,
                    listener,
                    ads,
                    startTime,
                    loadTimeout,
                    provider,
                    activity,
                    width,
                    force,
                    count,
                    notPlatform
                )
            )
            pair.ad.loadTimeoutMillis = loadTimeout
            // count is passed straight to load(), so the number requested here is the number the
            // source is asked for.
            pair.ad.load(count)
        } else {
            // The listener is non-null here, so the failure is always delivered as well as logged.
            listener.onFail()
            provider.logger.e("NativeAd加载失败")
        }
    }
}
