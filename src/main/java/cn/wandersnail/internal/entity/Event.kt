/*
 * Hands its content out once: the first call returns it and every later call returns null.
 */
package cn.wandersnail.internal.entity

/**
 * 一次性事件：内容只交出一次
 */
class Event<T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        }
        handled = true
        return content
    }
}
