/*
 * Base for splash ads: a subclass fetches the ad in requestAd() and reports load, display or
 * failure through handleCallback(). show() stores the caller's callback and starts the request.
 * The first handleCallback() delivers the result, and any later show() call gets the last recorded
 * result at once without a new request. Both methods lock the instance, and handleCallback() also
 * clears whatever is pending on the main-thread handler.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.CallSuper
import java.lang.ref.WeakReference

/**
 * 开屏广告
 */
abstract class SplashAd(
    account: AdAccount,
    activity: Activity,
    protected val container: ViewGroup,
    protected val height: Int,
    logger: AdLogger
) : BaseAd(account, logger) {
    /**
     * No-op default, so a handleCallback() that runs before show() notifies nobody.
     */
    private var callback: (success: Boolean) -> Unit = {}
    protected var useCustomSkipView = false
    private var isHandled = false
    private var loadSuccess = false
    /**
     * Held weakly so this ad object does not keep the activity alive.
     */
    protected val weakActivity = WeakReference(activity)
    protected val handler = Handler(Looper.getMainLooper())

    /**
     * 广告加载完成、展示完成、展示失败均调用此函数，用于通知外部
     */
    @CallSuper
    @Synchronized
    open fun handleCallback(success: Boolean) {
        handler.removeCallbacksAndMessages(null)
        // Only the first call reaches the callback, but loadSuccess takes each call's value, which
        // later show() calls receive.
        if (!isHandled) callback.invoke(success)
        isHandled = true
        loadSuccess = success
    }

    /**
     * 开始请求广告
     */
    protected abstract fun requestAd()

    /**
     * 保存广告加载与展示的时间等相关信息，主要用于统计每天的展示频率
     */
    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        // Throws if the account has no platform. Every call stamps the attempt time; only a
        // success also bumps the daily count and success time.
        ShowHistory.setDisplayTime(account.platform!!, "splash", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.platform!!, "splash", time)
        }
    }

    /**
     * 展示广告
     * @param callback 回调，用于通知外部广告的加载结果，true表示加载成功，false表示加载失败
     */
    @Synchronized
    fun show(callback: (success: Boolean) -> Unit) {
        if (isHandled) {
            callback.invoke(loadSuccess)
            return
        }
        this.callback = callback
        requestAd()
    }

    /**
     * 使用自定义的跳过控件
     */
    fun useCustomSkipView() {
        useCustomSkipView = true
    }
}
