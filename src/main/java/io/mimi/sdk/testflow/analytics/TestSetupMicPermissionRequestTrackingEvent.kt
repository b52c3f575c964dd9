/*
 * Analytics event for the microphone permission request during test setup; as a data class,
 * equality compares the name and properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupMicPermissionRequestTrackingEvent(
    override val eventName: String = "Test Setup Mic Permission Request",
    override val properties: Map<String, Any>
) : TrackingEvent
