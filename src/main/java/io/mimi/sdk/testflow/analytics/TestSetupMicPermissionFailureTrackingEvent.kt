/*
 * Analytics event for a failed microphone permission during test setup; properties follows the
 * defaulted eventName, so pass it by name.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupMicPermissionFailureTrackingEvent(
    override val eventName: String = "Test Setup Mic Permission Failure",
    override val properties: Map<String, Any>
) : TrackingEvent
