package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * Adds the finish event name that trackWithDuration pairs with this start.
 */
@MsdkInternalApi
interface TrackingStartEvent : TrackingEvent {

    val finishEventName: String
}
