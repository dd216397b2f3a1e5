/*
 * Single-method callback, usable as a lambda, that reports a success flag, a result code and a
 * message.
 */
package cn.wandersnail.internal.api.callback

/**
 * @Description: 无数据的响应回调
 */
fun interface RespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String)
}
