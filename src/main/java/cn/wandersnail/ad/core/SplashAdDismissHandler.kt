/*
 * Wraps a shared callback slot so that the callback runs at most once through this handler,
 * whatever Boolean it is given.
 */
package cn.wandersnail.ad.core

import kotlin.jvm.internal.Ref

/**
 * 开屏广告回调处理器，执行一次回调后将其清空
 */
internal class SplashAdDismissHandler(
    private val callback: Ref.ObjectRef<(() -> Unit)?>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // The slot is cleared after the call, so a second invoke finds null and does nothing.
        callback.element?.invoke()
        callback.element = null
    }
}
