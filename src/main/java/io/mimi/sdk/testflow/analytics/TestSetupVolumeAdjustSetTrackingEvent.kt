package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * A [TrackingEvent] to indicate that a user has set their volume levels during the test setup.
 */
@MsdkInternalApi
internal data class TestSetupVolumeAdjustSetTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Set",
    override val properties: Map<String, Any>,
) : TrackingEvent
