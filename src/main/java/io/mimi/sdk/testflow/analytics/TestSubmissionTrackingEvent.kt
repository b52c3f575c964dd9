package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

/**
 * [TrackingEvent] to track the test submission is successful.
 */
@MsdkInternalApi
internal data class TestSubmissionTrackingEvent(
    override val eventName: String = "Test Submission",
    override val properties: Map<String, Any>,
) : TrackingEvent
