/*
 * Handles the end of a splash ad attempt. The callback is kept in a Ref so that it can be shared
 * with SplashAdDismissHandler. On upper limit, the callback runs and the slot is cleared.
 * Otherwise, if secondary sources and time remain, loadAndShowSplashAd is retried with a copy of
 * them and a dismiss handler on the same Ref, and the slot is left set for that handler. In every
 * other case the callback runs and is cleared.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

/**
 * 开屏广告加载处理器
 */
internal class SplashAdLoadHandler(
    private val callback: Ref.ObjectRef<(() -> Unit)?>,
    private val provider: AdProvider,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val activity: Activity,
    private val container: ViewGroup,
    private val height: Int,
    private val useCustomSkipView: Boolean,
    private val force: Boolean,
    private val onAdLoad: (AdBean<SplashAd>) -> Unit,
    private val notPlatform: AdPlatform
) : (Boolean) -> Unit {
    override fun invoke(isUpperLimit: Boolean) {
        if (isUpperLimit) {
            callback.element?.invoke()
        } else {
            if (provider.secondaryAds.isNotEmpty() && System.currentTimeMillis() - startTime < loadTimeout) {
                // The dismiss handler shares the same Ref, so whichever path fires first runs the
                // callback and clears it for the other.
                provider.loadAndShowSplashAd(ArrayList(provider.secondaryAds),
                    activity,
                    container,
                    height,
                    useCustomSkipView,
                    force, loadTimeout, startTime, onAdLoad, SplashAdDismissHandler(callback), notPlatform)
                // The early return skips the clearing below, so the callback is still there for
                // the retry's dismiss handler.
                return
            } else {
                callback.element?.invoke()
            }
        }
        // Reached after the upper-limit and no-retry paths, so the callback cannot run again from
        // this Ref.
        callback.element = null
    }
}
