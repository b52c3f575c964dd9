package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi

@MsdkInternalApi
interface AnalyticsService {

    /**
     * Passing null clears the handler. The getter returns the current handler or null.
     */
    var trackingNotificationHandler: ((DebugTrackingNotification) -> Unit)?
    val environment: AnalyticsEnvironment
    fun track(trackingEvent: TrackingEvent)
    /**
     * A start event also carries the name of its finish event.
     */
    fun trackWithDuration(trackingStartEvent: TrackingStartEvent)
    fun flushEvents()
}
