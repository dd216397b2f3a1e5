/*
 * Observer that passes an event's content to the callback only when getContentIfNotHandled returns
 * non-null.
 */
package cn.wandersnail.internal.entity

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        event.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
