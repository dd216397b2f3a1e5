/*
 * Base view model that observes a bound lifecycle and reaches a Context without keeping the screen
 * alive. The context getter falls back to the application context when no context was set or the
 * set one has been collected.
 */
package cn.wandersnail.internal.uicommon

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import cn.wandersnail.commons.base.AppHolder
import java.lang.ref.WeakReference

/**
 * ViewModel基类，可观察所绑定界面的生命周期
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    private var contextRef: WeakReference<Context>? = null

    /**
     * 界面的Context，界面已回收时为Application
     */
    val context: Context
        get() = contextRef?.get() ?: AppHolder.getInstance().context

    /**
     * Held weakly, since the view model outlives the screen on configuration changes.
     */
    fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

    /**
     * Adds this model as an observer; nothing here removes it again.
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }
}
