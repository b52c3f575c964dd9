/*
 * Start event that opens test setup; as a TrackingStartEvent it also carries a finishEventName,
 * which defaults to "Test Setup Complete".
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

@MsdkInternalApi
data class TestSetupStartTrackingEvent(
    override val eventName: String = "Test Setup Start",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Test Setup Complete"
) : TrackingStartEvent
