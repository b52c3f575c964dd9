/*
 * Analytics event named "TestFlow Finish" by default; TestFlowStartTrackingEvent uses this same
 * string as its finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestFlowFinishTrackingEvent(
    override val eventName: String = "TestFlow Finish",
    override val properties: Map<String, Any>
) : TrackingEvent
