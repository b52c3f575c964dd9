package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * Capture test submission attempts.
 */
@MsdkInternalApi
internal data class TestSubmissionAttemptTrackingEvent(
    override val eventName: String = "Test Submission Attempt",
    override val properties: Map<String, Any>,
) : TrackingEvent
