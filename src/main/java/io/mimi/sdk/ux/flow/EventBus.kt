/*
 * Delivers each published event only to observers whose owner is at least STARTED at that moment.
 * Events are not stored, so observers that are inactive or added later never receive them. observe
 * wraps each observer in a LifecycleBoundObserver keyed by the observer and adds it to the owner's
 * lifecycle. When that lifecycle reaches DESTROYED, the wrapper removes itself from both the map
 * and the lifecycle.
 */
package io.mimi.sdk.ux.flow

import androidx.annotation.MainThread
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State.DESTROYED
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * This one observe [Observer] only if lifecycleOwner in [androidx.lifecycle.Lifecycle.State.STARTED] or [androidx.lifecycle.Lifecycle.State.RESUMED]
 * It is almost [androidx.lifecycle.LiveData] without event's last publisher storage
 */
internal class EventBus<T> {
    private val lfBoundObservers = SafeIterableMap<Observer<T>, LifecycleBoundObserver>()

    @MainThread
    fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        if (owner.lifecycle.currentState === DESTROYED) {
            return  // ignore
        }
        val wrapper = LifecycleBoundObserver(owner, observer)
        // putIfAbsent returns the wrapper already stored for this observer. Re-adding it with the
        // same owner does nothing, while a different owner throws.
        val existing = lfBoundObservers.putIfAbsent(observer, wrapper)
        if (existing != null && !existing.isAttachedTo(owner)) {
            throw IllegalArgumentException(
                "Cannot add the same observer"
                        + " with different lifecycles"
            )
        }
        if (existing != null) {
            return
        }
        owner.lifecycle.addObserver(wrapper)
    }

    fun publish(event: T) {
        // SafeIterableMap tolerates entries being added or removed while this loop runs.
        for (entry in lfBoundObservers) {
            if (entry.value.shouldBeActive()) {
                entry.key.onChanged(event)
            }
        }
    }

    fun removeObserver(wrapper: LifecycleBoundObserver) {
        wrapper.owner.lifecycle.removeObserver(wrapper)
        lfBoundObservers.remove(wrapper.observer)
    }

    inner class LifecycleBoundObserver(
        val owner: LifecycleOwner,
        val observer: Observer<T>
    ) : LifecycleEventObserver {

        internal fun isAttachedTo(lifecycleOwner: LifecycleOwner?): Boolean {
            return owner === lifecycleOwner
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (owner.lifecycle.currentState === DESTROYED) {
                removeObserver(this)

            }
        }

        internal fun shouldBeActive(): Boolean {
            return owner.lifecycle.currentState.isAtLeast(STARTED)
        }
    }

    @MainThread
    fun observe(owner: LifecycleOwner, onChanged: (T) -> Unit): Observer<T> {
        // Each call makes a new Observer, so passing the same lambda twice registers it twice. The
        // returned Observer is the map key for this registration.
        val wrappedObserver = Observer<T> { value -> onChanged(value) }
        observe(owner, wrappedObserver)
        return wrappedObserver
    }
}
