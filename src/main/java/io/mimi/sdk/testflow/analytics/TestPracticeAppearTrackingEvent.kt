/*
 * Start event named "Test Practice Appear" by default, with caller properties and "Test Practice
 * Finish" as its finish event name.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

@MsdkInternalApi
data class TestPracticeAppearTrackingEvent(
    override val eventName: String = "Test Practice Appear",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Test Practice Finish"
) : TrackingStartEvent
