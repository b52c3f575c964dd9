package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Activation Failure`.
 */
@MsdkInternalApi
data class TestSetupActivationFailureTrackingEvent(
    override val eventName: String = "Test Setup Activation Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
