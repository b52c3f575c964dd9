package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Familiarity Appear`.
 */
@MsdkInternalApi
data class TestSetupFamiliarityAppearTrackingEvent(
    override val eventName: String = "Test Setup Familiarity Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
