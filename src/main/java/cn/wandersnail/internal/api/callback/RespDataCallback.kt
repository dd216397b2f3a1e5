/*
 * Reports a request's success flag, code and message, plus a payload of type T that may be null.
 */
package cn.wandersnail.internal.api.callback

/**
 * @Description: 带数据的响应回调
 */
interface RespDataCallback<T> {
    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
