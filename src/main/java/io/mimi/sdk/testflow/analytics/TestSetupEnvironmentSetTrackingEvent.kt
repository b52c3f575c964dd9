package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Environment Set`.
 */
@MsdkInternalApi
data class TestSetupEnvironmentSetTrackingEvent(
    override val eventName: String = "Test Setup Environment Set",
    override val properties: Map<String, Any>,
) : TrackingEvent
