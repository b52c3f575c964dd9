package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Tracking event for `Test Setup Device Prompt Appear`.
 */
@MsdkInternalApi
data class TestSetupDevicePromptAppearsTrackingEvent(
    override val eventName: String = "Test Setup Device Prompt Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
