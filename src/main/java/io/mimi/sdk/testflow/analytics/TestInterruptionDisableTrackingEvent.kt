/*
 * Analytics event named "Test Interruption Disable" by default, carrying whatever properties the
 * caller passes in.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestInterruptionDisableTrackingEvent(
    override val eventName: String = "Test Interruption Disable",
    override val properties: Map<String, Any>
) : TrackingEvent
