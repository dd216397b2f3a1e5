/*
 * Declares how a third-party sign-in reports its outcome: cancelled, failed with a code, app not
 * installed, or succeeded with that platform's login request.
 */
package cn.wandersnail.internal.uicommon.login

import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

/**
 * 第三方平台授权结果回调，在主线程
 */
interface LoginCallback {
    fun onCancel()

    fun onError(code: Int, msg: String?)

    fun onAppNotInstall(msg: String)

    fun onQQSuccess(req: TencentLoginReq)

    fun onWeiBoSuccess(req: WeiBoLoginReq)

    /**
     * WeiXin success carries the same request type as QQ.
     */
    fun onWeiXinSuccess(req: TencentLoginReq)

    fun onDouYinSuccess(req: DouYinLoginReq)

    fun onBaiDuSuccess(req: BaiDuLoginReq)
}
