/*
 * Loads and shows a GDT unified interstitial ad, choosing full-screen or normal form from the
 * account's interstitial codes. doShow builds the SDK object, starts the load timeout and requests
 * the ad. onADReceive cancels the timeout and reports a load, and onRenderSuccess does the actual
 * display after a request_id duplicate check, adding the media listener for video ads. The weak
 * activity reference is shared by every step and is cleared on click and on destroy.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.InstlAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

class GDTInstlAd(
    account: AdAccount,
    activity: Activity,
    logger: AdLogger
) : InstlAd(account, activity, logger), UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Holds the SDK object between doShow and the render and click callbacks; destroy releases it.
     */
    private var iad: UnifiedInterstitialAD? = null

    override fun onADReceive() {
        logger.d("TencentInstlAd onADReceive：eCPMLevel = ${iad?.getECPMLevel()}，ECPM = ${iad?.getECPM()}")
        cancelLoadTimeoutRunnable()
        adStateListener?.onLoad()
    }

    /**
     * Unlike the banner, no fill does not destroy the SDK object; it stays in iad until destroy.
     */
    override fun onNoAD(error: AdError?) {
        logger.e("TencentInstlAd onNoAD：${ErrorUtil.getDetailErrMsg(error)}")
        onLoadFail()
        ErrorUtil.onError(this, error)
    }

    /**
     * Video errors are only logged; they neither report a failure nor cancel the timeout.
     */
    override fun onVideoError(error: AdError?) {
        logger.e("TencentInstlAd onVideoError：${error?.getErrorMsg()}")
    }

    override fun destroy() {
        weakActivity.clear()
        iad?.destroy()
        iad = null
    }

    override fun doShow(vertical: Boolean) {
        val activity = weakActivity.get()
        if (activity != null) {
            //上次加载失败的错误码还在有效期内，且不重试，不再加载
            if (ErrorUtil.isNoTryErrorLimited(this)) {
                onLoadFail()
                logger.e("TencentInstlAd 不能重试错误还在时效中")
                return
            }
            // Index 1 is read as the full-screen code and index 0 as the normal one.
            val fullScreenCode = account.getInstlCode(1)
            val normalCode = account.getInstlCode(0)
            var codeId = fullScreenCode?.codeId
            val nCodeId = normalCode?.codeId

            // Falls back to the normal code when full screen is not requested or its code is
            // missing or not enabled, e.g. fullScreen true with code 1 disabled and code 0 enabled
            // sets fullScreen to false and uses loadAD. It fails only when the normal code is
            // unusable too.
            if (!fullScreen || codeId.isNullOrEmpty() || fullScreenCode?.enabled != true) {
                if (nCodeId.isNullOrEmpty() || normalCode?.enabled != true) {
                    logger.e("TencentInstlAd 没有合适的广告位ID")
                    onLoadFail()
                    return
                } else {
                    fullScreen = false
                    codeId = nCodeId
                }
            }

            logger.d("TencentInstlAd 加载广告位：$codeId")
            UnifiedInterstitialAD(activity, codeId, this).apply {
                iad = this
                setVideoOption(
                    VideoOption.Builder()
                        //全屏和半屏自动播放策略
                        .setAutoPlayPolicy(1)
                        //播放开始时是否静音
                        .setAutoPlayMuted(true)
                        .build()
                )
                startLoadTimeoutRunnable()
                // Must match the show call in onRenderSuccess, which reads the same fullScreen
                // flag.
                if (fullScreen) {
                    loadFullScreenAD()
                } else {
                    loadAD()
                }
            }
        }
    }

    override fun onADClicked() {
        logger.d("TencentInstlAd onADClicked")
        //点击后关闭广告并释放Activity引用
        iad?.close()
        // After this clear, weakActivity.get() returns null, so doShow and onRenderSuccess on this
        // instance no longer act.
        weakActivity.clear()
        adStateListener?.onClicked()
    }

    override fun onADClosed() {
        logger.d("TencentInstlAd onADClosed")
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        logger.d("TencentInstlAd onADExposure")
    }

    override fun onADLeftApplication() {
        logger.d("TencentInstlAd onADLeftApplication")
    }

    override fun onADOpened() {
        logger.d("TencentInstlAd onADOpened")
        // Display time is recorded on open rather than on render, so a failed render or a
        // duplicate request never counts as displayed.
        saveDisplayTime(true)
        adStateListener?.onShow()
        cancelLoadTimeoutRunnable()
    }

    override fun onActivityStop() {}

    override fun onActivityResume() {}

    override fun onRenderFail() {
        logger.e("TencentInstlAd onRenderFail")
        onLoadFail()
    }

    override fun onRenderSuccess() {
        logger.d("TencentInstlAd onRenderSuccess")
        val iad = iad
        if (iad != null) {
            val activity = weakActivity.get()
            if (activity != null) {
                // The request id comes from the SDK's extra info map and falls back to an empty
                // string when absent; a repeated id reports a load failure instead of showing.
                val requestId = iad.getExtraInfo()?.get("request_id")?.toString() ?: ""
                //避免广告重复显示
                if (AdUtil.isShown(this, requestId)) {
                    logger.e("TencentInstlAd 广告request_id重复")
                    onLoadFail()
                } else {
                    //视频类广告设置媒体监听
                    if (iad.getAdPatternType() == 2) {
                        iad.setMediaListener(this)
                    }
                    if (fullScreen) {
                        iad.showFullScreenAD(activity)
                    } else {
                        iad.show()
                    }
                    // onLoad is reported here after the show call as well as in onADReceive, so
                    // listeners may receive it twice for one ad.
                    adStateListener?.onLoad()
                }
            }
        }
    }

    override fun onVideoCached() {
        logger.d("TencentInstlAd onVideoCached")
    }

    override fun onVideoComplete() {
        logger.d("TencentInstlAd onVideoComplete")
    }

    override fun onVideoInit() {
        logger.d("TencentInstlAd onVideoInit")
    }

    override fun onVideoLoading() {
        logger.d("TencentInstlAd onVideoLoading")
    }

    override fun onVideoPageClose() {
        logger.d("TencentInstlAd onVideoPageClose")
    }

    override fun onVideoPageOpen() {
        logger.d("TencentInstlAd onVideoPageOpen")
    }

    override fun onVideoPause() {
        logger.d("TencentInstlAd onVideoPause")
    }

    override fun onVideoReady(l: Long) {
        logger.d("TencentInstlAd onVideoReady")
    }

    override fun onVideoStart() {
        logger.d("TencentInstlAd onVideoStart")
    }
}
