/*
 * Wraps the caller's native ad listener for one source and passes most events on unchanged. A
 * failure drops the source from the shared candidate list and retries through
 * AdProvider.loadAndShowNativeAd while candidates and time remain. A success first reports the
 * winning bean through onAdLoad and then passes the ads on.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.View

/**
 * NativeAd加载监听器
 */
class NativeAdLoadListener(
    private val onAdLoad: (AdBean<NativeAd>) -> Unit,
    private val bean: AdBean<NativeAd>,
    private val listener: NativeAd.Listener,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val provider: AdProvider,
    private val activity: Activity,
    private val width: Int,
    private val force: Boolean,
    private val count: Int,
    private val notPlatform: AdPlatform
) : NativeAd.Listener {
    override fun onCached(ad: NativeAd.Ad) {
        listener.onCached(ad)
    }

    override fun onClicked(adView: View) {
        listener.onClicked(adView)
    }

    override fun onClosed(adView: View) {
        listener.onClosed(adView)
    }

    override fun onFail() {
        // The failed ad is destroyed before any retry starts.
        bean.ad.destroy()
        // ads is the mutable list handed down through the retry chain, so removing the failed
        // provider keeps it out of the next pick.
        ads.remove(bean.provider)
        // The time budget is measured from the start of the whole request. For example, with
        // startTime 1000, loadTimeout 5000 and a current time of 4000, 3000 < 5000, so the next
        // candidate is tried.
        if (ads.isNotEmpty() && System.currentTimeMillis() - startTime < loadTimeout) {
            provider.loadAndShowNativeAd(ads, startTime, activity, width, force, count, loadTimeout, onAdLoad, listener, notPlatform)
        } else {
            listener.onFail()
            provider.logger.e("NativeAd加载失败")
        }
    }

    override fun onLoad(list: List<NativeAd.Ad>) {
        // onAdLoad runs before the caller sees the ads.
        onAdLoad.invoke(bean)
        listener.onLoad(list)
    }

    override fun onShow(adView: View) {
        listener.onShow(adView)
    }
}
