package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ResultConditionsDisappearTrackingEvent(
    override val eventName: String = "Result Conditions Disappear",
    override val properties: Map<String, Any>,
): TrackingEvent
