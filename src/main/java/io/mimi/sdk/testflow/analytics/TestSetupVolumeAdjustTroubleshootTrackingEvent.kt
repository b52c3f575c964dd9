package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * A [TrackingEvent] to indicate that a user has followed the troubleshooting steps during the test setup.
 */
@MsdkInternalApi
internal data class TestSetupVolumeAdjustTroubleshootTrackingEvent(
    override val eventName: String = "Test Setup Volume Adjust Troubleshoot",
    override val properties: Map<String, Any>,
) : TrackingEvent
