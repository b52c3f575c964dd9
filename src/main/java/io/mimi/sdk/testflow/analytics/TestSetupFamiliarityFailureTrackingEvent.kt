package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Familiarity Failure`.
 */
@MsdkInternalApi
data class TestSetupFamiliarityFailureTrackingEvent(
    override val eventName: String = "Test Setup Familiarity Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
