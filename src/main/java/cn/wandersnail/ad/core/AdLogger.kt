/*
 * Wraps logging so that every level, v through e, with or without a Throwable, becomes a single
 * Callback.onLog call under the current tag. With no callback set, messages are dropped.
 */
package cn.wandersnail.ad.core

/**
 * 广告Log封装
 */
class AdLogger {

    /**
     * Receives every message; set it before logging, or output is lost.
     */
    var callback: Callback? = null
    var enabled = false
    /**
     * Starts as TAG and can be changed per instance.
     */
    var tag = TAG

    fun v(msg: String) {
        callback?.onLog(tag, msg)
    }

    fun v(msg: String, t: Throwable?) {
        callback?.onLog(tag, msg)
    }

    fun d(msg: String) {
        callback?.onLog(tag, msg)
    }

    fun d(msg: String, t: Throwable?) {
        callback?.onLog(tag, msg)
    }

    fun i(msg: String) {
        callback?.onLog(tag, msg)
    }

    fun i(msg: String, t: Throwable?) {
        callback?.onLog(tag, msg)
    }

    fun w(msg: String) {
        callback?.onLog(tag, msg)
    }

    fun w(msg: String, t: Throwable?) {
        callback?.onLog(tag, msg)
    }

    fun e(msg: String) {
        callback?.onLog(tag, msg)
    }

    fun e(msg: String, t: Throwable?) {
        callback?.onLog(tag, msg)
    }

    interface Callback {
        fun onLog(tag: String, msg: String)
    }

    companion object {
        const val TAG = "AdDebug"
    }
}
