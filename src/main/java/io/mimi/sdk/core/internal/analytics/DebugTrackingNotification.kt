/*
 * Pairs a tracking event with an optional finish-event name and a timestamp.
 */
package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi

@MsdkInternalApi
data class DebugTrackingNotification(
    val event: TrackingEvent,
    val finishEventName: String? = null,
    val timestamp: Long,
)
