/*
 * Analytics event named "Test Interruption Finish" by default; TestInterruptionStartTrackingEvent
 * uses this string as its finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestInterruptionFinishTrackingEvent(
    override val eventName: String = "Test Interruption Finish",
    override val properties: Map<String, Any>
) : TrackingEvent
