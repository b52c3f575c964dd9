/*
 * Analytics event for the volume-adjust step appearing during test setup; unlike the start events,
 * it carries no finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupVolumeAdjustAppearTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Appear",
    override val properties: Map<String, Any>
) : TrackingEvent
