/*
 * Start event for the headphone-selection step; its default finishEventName matches the default
 * eventName of TestSetupHeadphonesSelectionTrackingEvent, which pairs the two events.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

@MsdkInternalApi
data class TestSetupHeadphonesSelectionAppearsTrackingEvent(
    override val eventName: String = "Test Setup Headphones Selection Appear",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Test Setup Headphones Selection"
) : TrackingStartEvent
