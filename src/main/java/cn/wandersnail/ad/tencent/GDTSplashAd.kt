/*
 * Fetches a splash ad with fetchAdOnly, then shows it in container from onADLoaded, guarded by a
 * 5000 ms timeout on the base handler. Every failure path calls handleCallback(false) and
 * adStateListener.onLoadFail. Dismissal calls handleCallback(true) through next(), which waits
 * while the activity is paused. canJump carries that pause state between the activity callbacks
 * and next().
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.SplashAd

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import kotlin.math.roundToInt

class GDTSplashAd(
    account: AdAccount,
    activity: Activity,
    container: ViewGroup,
    height: Int,
    logger: AdLogger
) : SplashAd(account, activity, container, height, logger), SplashADListener {
    /**
     * null means no pause has been seen yet, false means paused, and true means resumed or a jump
     * is waiting.
     */
    private var canJump: Boolean? = null
    private var ad: SplashAD? = null
    /**
     * Posted in requestAd and removed on load, on exposure and in destroy.
     */
    private val timeoutRunnable = Runnable {
        logger.d("TencentSplashAd 加载超时")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    override fun onADDismissed() {
        logger.d("TencentSplashAd onADDismissed")
        next()
        adStateListener?.onDismiss()
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentSplashAd onNoAD: ${ErrorUtil.getDetailErrMsg(error)}")
        ErrorUtil.onError(this, error)
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    override fun onADPresent() {
        logger.d("TencentSplashAd onADPresent")
    }

    override fun onADClicked() {
        logger.d("TencentSplashAd onADClicked")
        adStateListener?.onClicked()
    }

    override fun onADTick(millisUntilFinished: Long) {
        logger.d("TencentSplashAd onADTick ${(millisUntilFinished / 1000f).roundToInt()}")
    }

    override fun onADExposure() {
        logger.d("TencentSplashAd onADExposure")
        handler.removeCallbacks(timeoutRunnable)
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onADLoaded(p0: Long) {
        logger.d("TencentSplashAd onADLoaded：eCPMLevel = ${ad?.eCPMLevel}，ECPM = ${ad?.eCPM}")
        // If the callback arrives without a stored ad, it is treated as a failed load.
        if (ad == null) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }
        val requestId = ad!!.extraInfo?.get("request_id")?.toString() ?: ""
        if (AdUtil.isShown(this, requestId)) {
            logger.e("TencentSplashAd 广告request_id重复")
            handleCallback(false)
            adStateListener?.onLoadFail()
        } else {
            // The timeout is removed before showAd so it cannot fire while the ad is on screen.
            handler.removeCallbacks(timeoutRunnable)
            ad!!.showAd(container)
            adStateListener?.onLoad()
        }
    }

    override fun destroy() {
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Example: pause sets false, dismissal then sets true without calling back, and resume sees
     * true and calls next again, which now calls handleCallback(true).
     */
    private fun next() {
        if (canJump == false) {
            canJump = true // 页面暂停中，等恢复时再跳转
        } else {
            handleCallback(true)
        }
    }

    override fun onActivityPause() {
        canJump = false
    }

    override fun onActivityResume() {
        if (canJump == true) {
            next()
        }
        // After any resume a later dismissal calls back at once.
        canJump = true
    }

    override fun requestAd() {
        val activity = weakActivity.get() ?: run {
            handleCallback(false)
            return
        }
        val code = account.run {
            // Slot 1 is preferred, and slot 0 is used when it is absent.
            getSplashCode(1) ?: getSplashCode(0)
        }
        val codeId = code?.codeId
        if (codeId.isNullOrEmpty() || code?.enabled != true) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("TencentSplashAd 没有可用广告位")
        } else if (ErrorUtil.isNoTryErrorLimited(this)) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("TencentSplashAd 不能重试错误还在时效中")
        } else {
            ad = SplashAD(activity, codeId, this, 0)
            // Only fetches the ad; showing happens in onADLoaded.
            ad!!.fetchAdOnly()
            handler.postDelayed(timeoutRunnable, 5000)
        }
    }
}
