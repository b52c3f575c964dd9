/*
 * Observes a bus of Event wrappers and passes content on only when contentIfNotHandled is
 * non-null.
 */
@file:JvmName("EventBusKt")

package io.mimi.sdk.ux.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

internal fun <T : Any> EventBus<Event<T>>.observeEventNotHandled(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    this.observe(owner, Observer<Event<T>> { event -> event.contentIfNotHandled?.let(observer) })
}
