/*
 * Passes the result of an app-download notification to an optional caller callback, then logs it;
 * the log runs even when no callback was given.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.callback.RespCallback

class NotifyDownloadAppNewApkCallback(private val callback: RespCallback?) : RespCallback {
    override fun onResponse(success: Boolean, code: Int, msg: String) {
        callback?.onResponse(success, code, msg)
        Logger.d("NET-API", "APP新版本下载通知结果：success = $success，msg = $msg")
    }
}
