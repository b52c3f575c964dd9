/*
 * Start event for a test flow, named "TestFlow Start", carrying properties and the name of its
 * finish event.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

/**
 * The default finishEventName matches TestFlowFinishTrackingEvent's default eventName, so keep
 * both strings identical.
 */
@MsdkInternalApi
data class TestFlowStartTrackingEvent(
    override val eventName: String = "TestFlow Start",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "TestFlow Finish"
) : TrackingStartEvent
