/*
 * Reports a splash ad only once it is actually shown, by passing its bean to onAdLoad. The other
 * state events are ignored.
 */
package cn.wandersnail.ad.core

/**
 * 开屏广告加载监听器
 */
class SplashAdStateListener(
    private val onAdLoad: (AdBean<SplashAd>) -> Unit,
    private val bean: AdBean<SplashAd>
) : AdStateListener {
    override fun onClicked() {

    }

    override fun onDismiss() {

    }

    override fun onLoad() {
        super.onLoad()
    }

    override fun onLoadFail() {

    }

    override fun onShow() {
        // The bean is reported on show rather than on load.
        onAdLoad.invoke(bean)
    }
}
