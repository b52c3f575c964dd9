/*
 * Observes a LiveData of Event wrappers and passes the observer only content that
 * contentIfNotHandled still yields, skipping null events.
 */
package io.mimi.sdk.ux.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<Event<T>>.observeEventNotHandled(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(
        owner,
        FunctionObserver<Event<T>?> { event ->
            event?.contentIfNotHandled?.let(observer)
        }
    )
}
