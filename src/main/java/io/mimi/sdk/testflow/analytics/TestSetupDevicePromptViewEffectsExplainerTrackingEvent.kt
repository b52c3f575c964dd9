package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Device Prompt View Effects Explainer`.
 */
@MsdkInternalApi
data class TestSetupDevicePromptViewEffectsExplainerTrackingEvent(
    override val eventName: String = "Test Setup Device Prompt View Effects Explainer",
    override val properties: Map<String, Any>,
) : TrackingEvent
