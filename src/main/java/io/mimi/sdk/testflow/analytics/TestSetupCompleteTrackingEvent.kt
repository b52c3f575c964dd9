package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Complete`.
 */
@MsdkInternalApi
data class TestSetupCompleteTrackingEvent(
    override val eventName: String = "Test Setup Complete",
    override val properties: Map<String, Any>,
) : TrackingEvent
