/*
 * Start event for a test run, named "Test Run Start" unless overridden, with caller-supplied
 * properties and a finish-event name that defaults to "Test Run Finish".
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

@MsdkInternalApi
internal data class TestRunStartTrackingEvent(
    override val eventName: String = "Test Run Start",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Test Run Finish",
) : TrackingStartEvent
