package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Environment Prompt Appear`.
 */
@MsdkInternalApi
data class TestSetupEnvironmentPromptAppearTrackingEvent(
    override val eventName: String = "Test Setup Environment Prompt Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
