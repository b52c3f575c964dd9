/*
 * Analytics event for the headphone selection in test setup; its default name equals the
 * finishEventName of TestSetupHeadphonesSelectionAppearsTrackingEvent.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupHeadphonesSelectionTrackingEvent(
    override val eventName: String = "Test Setup Headphones Selection",
    override val properties: Map<String, Any>
) : TrackingEvent
