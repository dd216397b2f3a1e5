/*
 * Loads and shows a GDT UnifiedBannerView inside the container supplied by BannerAd. load picks
 * the first banner code, checks the no-retry error window, replaces any earlier view, sizes the
 * new one from the code's ratio and starts the load timeout before requesting the ad. SDK
 * callbacks then drive the result: a received ad cancels the timeout and is reported as both
 * loaded and shown, while no fill reports failure, records the error and destroys the view.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdCode
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.commons.util.UiUtils
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import kotlin.math.roundToInt

class GDTBannerAd(
    account: AdAccount, 
    activity: Activity,
    container: ViewGroup, 
    logger: AdLogger
) : BannerAd(account, activity, container, logger), UnifiedBannerADListener {
    /**
     * The single live banner view; load replaces it and destroy releases it.
     */
    private var bv: UnifiedBannerView? = null

    override fun onADClicked() {
        adStateListener?.onClicked()
    }

    /**
     * Only detaches the view from the container; the view itself is released later by destroy or
     * by the next load.
     */
    override fun onADClosed() {
        bv?.let { 
            container?.removeView(it)
        }
        adStateListener?.onDismiss()
    }

    override fun onADLeftApplication() {}

    override fun onADReceive() {
        logger.d("TencentBannerAd onADReceive：eCPMLevel = ${bv?.getECPMLevel()}，ECPM = ${bv?.getECPM()}")
        cancelLoadTimeoutRunnable()
        saveDisplayTime(true)
        adStateListener?.onLoad()
        adStateListener?.onShow()
    }

    override fun onADExposure() {
        logger.d("TencentBannerAd onADExposure")
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentBannerAd onNoAD：${ErrorUtil.getDetailErrMsg(error)}")
        onLoadFail()
        ErrorUtil.onError(this, error)
        destroy()
    }

    override fun onActivityStop() {}

    override fun onActivityResume() {}

    /**
     * Height defaults to width / 6.4, e.g. 1080 px wide gives 168.75, rounded to 169. A ratio such
     * as "3:1" is read as width:height, giving 1080 * 1 / 3 = 360; a null, empty or non-matching
     * ratio keeps the default.
     */
    private fun getUnifiedBannerLayoutParams(code: AdCode): FrameLayout.LayoutParams {
        val screenWidth = UiUtils.getDisplayScreenWidth()
        var screenHeight = screenWidth / 6.4f
        val ratio = code.ratio
        if (ratio != null) {
            if (ratio.isNotEmpty() && ratio.matches("\\d+:\\d+".toRegex())) {
                val parts = ratio.split(":")
                screenHeight = screenWidth * parts[1].toFloat() / parts[0].toFloat()
            }
        }
        return FrameLayout.LayoutParams(screenWidth, screenHeight.roundToInt())
    }

    override fun destroy() {
        bv?.let {
            container?.removeView(it)
            it.destroy()
        }
        bv = null
    }

    override fun load() {
        // If the activity has already been collected, nothing is loaded and no failure is
        // reported.
        val activity = weakActivity.get()
        if (activity != null) {
            val code = account.getBannerCode(0)
            val codeId = code?.codeId
            // The code must exist, carry a non-empty id and be explicitly enabled; a null enabled
            // flag counts as disabled.
            if (code != null && !codeId.isNullOrEmpty() && code.enabled == true) {
                //上次加载失败的错误码还在有效期内，且不重试，不再加载
                if (ErrorUtil.isNoTryErrorLimited(this)) {
                    onLoadFail()
                    logger.e("TencentBannerAd 不能重试错误还在时效中")
                } else {
                    //销毁上一个广告
                    bv?.destroy()
                    container?.removeAllViews()
                    bv = UnifiedBannerView(activity, codeId, this)
                    //设置广告刷新间隔
                    bv?.setRefresh(60)
                    container?.addView(bv, getUnifiedBannerLayoutParams(code))
                    // The timeout starts before loadAD; onADReceive cancels it.
                    startLoadTimeoutRunnable()
                    bv?.loadAD()
                }
            } else {
                onLoadFail()
                logger.e("TencentBannerAd 没有可用广告位")
            }
        }
    }
}
