/*
 * Describes a practice test that failed to start as a tracking event, pairing a default name with
 * required caller-supplied properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestPracticeStartFailureTrackingEvent(
    override val eventName: String = "Test Practice Start Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
