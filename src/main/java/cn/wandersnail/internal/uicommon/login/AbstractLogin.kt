/*
 * Base for third-party login flows. A subclass starts its login in login, calling super so that
 * the callback is kept, and reports outcomes through the protected on* methods. Each of those
 * methods posts to a main-looper Handler and calls the stored LoginCallback there. destroy clears
 * the callback and removes pending posts, so any results reported after it are dropped.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

/**
 * 第三方平台登录的基类。平台SDK的结果可能来自其他线程，统一转到主线程交给[LoginCallback]
 */
abstract class AbstractLogin(protected val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: LoginCallback? = null

    /**
     * 登录类型，如"QQ"、"微信"
     */
    abstract fun loginType(): String

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    open fun login(activity: Activity, callback: LoginCallback) {
        // Each login call replaces the previous callback, so outcomes that are still queued go to
        // the newest one.
        this.callback = callback
    }

    open fun destroy() {
        callback = null
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    private fun post(action: (LoginCallback) -> Unit) {
        // The callback is read when the post runs, not when it is queued, so a destroy that
        // happens before then drops the result.
        handler.post { callback?.let(action) }
    }

    protected fun onCancel() = post { it.onCancel() }

    protected fun onError(code: Int, msg: String?) = post { it.onError(code, msg) }

    protected fun onAppNotInstall(msg: String) = post { it.onAppNotInstall(msg) }

    protected fun onQQSuccess(req: TencentLoginReq) = post { it.onQQSuccess(req) }

    protected fun onWeiXinSuccess(req: TencentLoginReq) = post { it.onWeiXinSuccess(req) }

    protected fun onWeiBoSuccess(req: WeiBoLoginReq) = post { it.onWeiBoSuccess(req) }

    protected fun onDouYinSuccess(req: DouYinLoginReq) = post { it.onDouYinSuccess(req) }

    protected fun onBaiDuSuccess(req: BaiDuLoginReq) = post { it.onBaiDuSuccess(req) }
}
