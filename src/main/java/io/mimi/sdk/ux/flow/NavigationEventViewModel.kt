/*
 * Wraps each NavigationEvent in an Event and hands it to a private EventBus, so an observer gets
 * only content not yet handled.
 */
package io.mimi.sdk.ux.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

class NavigationEventViewModel : ViewModel() {
    private val events = EventBus<Event<NavigationEvent>>()

    fun launch(event: NavigationEvent) {
        events.publish(Event(event))
    }

    fun observeEvents(owner: LifecycleOwner, observer: (NavigationEvent) -> Unit) {
        events.observeEventNotHandled(owner, observer)
    }
}
