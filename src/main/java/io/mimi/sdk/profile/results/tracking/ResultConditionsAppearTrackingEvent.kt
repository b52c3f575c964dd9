package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

/**
 * finishEventName must stay equal to the eventName of ResultConditionsDisappearTrackingEvent.
 */
internal data class ResultConditionsAppearTrackingEvent(
    override val eventName: String = "Result Conditions Appear",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Result Conditions Disappear",
): TrackingStartEvent
