/*
 * Takes the banner ad source chosen for this attempt and either starts loading it or ends the
 * attempt. When the bean holds an ad, the ad gets a BannerAdStateListener that carries the
 * candidate list, start time, timeout, container and the other request settings, then its timeout
 * is set and it loads. A missing bean or ad ends the attempt with onLoadFail and an error log.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup

/**
 * Banner广告加载处理器
 */
internal class BannerAdLoadHandler(
    private val loadTimeout: Int,
    private val listener: AdStateListener?,
    private val provider: AdProvider,
    private val onAdLoad: (AdBean<BannerAd>) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val activity: Activity,
    private val container: ViewGroup,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : (AdBean<BannerAd>?) -> Unit {
    override fun invoke(pair: AdBean<BannerAd>?) {
        // A null bean and a bean whose ad is null both take the failure branch.
        if (pair?.ad != null) {
            // The listener is attached before load() is called, so events from this load reach it.
            pair.ad.setAdStateListener(
                BannerAdStateListener(
                    onAdLoad,
                    pair,
                    listener,
                    ads,
                    startTime,
                    loadTimeout,
                    provider,
                    activity,
                    container,
                    force,
                    notPlatform
                )
            )
            pair.ad.loadTimeoutMillis = loadTimeout
            pair.ad.load()
        } else {
            // The caller's listener is optional, so the failure is reported only if one was given,
            // but it is always logged.
            listener?.onLoadFail()
            provider.logger.e("BannerAd加载失败")
        }
    }
}
