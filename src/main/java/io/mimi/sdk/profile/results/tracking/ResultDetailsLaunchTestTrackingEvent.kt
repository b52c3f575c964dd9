package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ResultDetailsLaunchTestTrackingEvent(
    override val eventName: String = "Result Details Launch Test",
    override val properties: Map<String, Any>,
): TrackingEvent
