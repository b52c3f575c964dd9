/*
 * Start event named "Test Interruption Start"; its default finishEventName matches
 * TestInterruptionFinishTrackingEvent's default eventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

@MsdkInternalApi
data class TestInterruptionStartTrackingEvent(
    override val eventName: String = "Test Interruption Start",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Test Interruption Finish"
) : TrackingStartEvent
