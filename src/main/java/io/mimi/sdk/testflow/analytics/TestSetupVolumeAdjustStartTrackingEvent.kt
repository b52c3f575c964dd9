package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

/**
 * A [TrackingStartEvent] to indicate that a user has reached the volume adjustment step of the test setup process.
 * This is paired with the [TestSetupVolumeAdjustSetTrackingEvent] event to track the duration of the step.
 */
@MsdkInternalApi
internal data class TestSetupVolumeAdjustStartTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Start",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Test Setup Volume Adjust Set",
) : TrackingStartEvent
