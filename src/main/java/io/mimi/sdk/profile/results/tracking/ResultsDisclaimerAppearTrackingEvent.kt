package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ResultsDisclaimerAppearTrackingEvent(
    override val eventName: String = "Results Disclaimer Appear",
    override val properties: Map<String, Any>,
): TrackingEvent
