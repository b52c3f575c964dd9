package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * [TrackingEvent] to track when the test submission fails.
 */
@MsdkInternalApi
internal data class TestSubmissionFailureTrackingEvent(
    override val eventName: String = "Test Submission Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
