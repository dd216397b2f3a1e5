/*
 * Forwards native ad events to the caller's listener. On failure, it makes one more attempt using
 * the provider's secondary sources. That attempt happens only if secondaryAds is non-empty and the
 * time since startTime is still under loadTimeout. Otherwise the failure goes straight to the
 * caller.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.View

/**
 * 原生广告加载失败时，若未超时且有备用广告，则改用备用广告加载
 */
class NativeAdRetryListener(
    private val listener: NativeAd.Listener,
    private val provider: AdProvider,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val activity: Activity,
    private val width: Int,
    private val force: Boolean,
    private val count: Int,
    private val onAdLoad: (AdBean<NativeAd>) -> Unit,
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
        if (provider.secondaryAds.isNotEmpty() && System.currentTimeMillis() - startTime < loadTimeout) {
            // A new ArrayList is passed, so any removal from the candidate list during the retry
            // leaves provider.secondaryAds itself untouched.
            provider.loadAndShowNativeAd(ArrayList(provider.secondaryAds),
                startTime,
                activity,
                width, force, count, loadTimeout, onAdLoad, listener, notPlatform)
        } else {
            listener.onFail()
        }
    }

    /**
     * Unlike NativeAdLoadListener, this does not call onAdLoad and only forwards the ads.
     */
    override fun onLoad(list: List<NativeAd.Ad>) {
        listener.onLoad(list)
    }

    override fun onShow(adView: View) {
        listener.onShow(adView)
    }
}
