/*
 * Base view model that can observe a Lifecycle and resolves string resources through its
 * Application, so subclasses need no Activity context for text.
 */
package cn.wandersnail.internal.uicommon

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle

abstract class BaseAndroidViewModel(application: Application): AndroidViewModel(application), DefaultLifecycleObserver {
    fun bindLifecycle(lifecycle: Lifecycle) {
        // Registers this model as an observer, so DefaultLifecycleObserver callbacks overridden in
        // subclasses run with that lifecycle.
        lifecycle.addObserver(this)
    }

    fun getString(@StringRes resId: Int): String {
        return getApplication<Application>().getString(resId)
    }
    
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return getApplication<Application>().getString(resId, *formatArgs)
    }
}
