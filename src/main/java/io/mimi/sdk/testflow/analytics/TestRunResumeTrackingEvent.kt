/*
 * Analytics event for a test-run resume, named "Test Run Resume" unless overridden, with
 * properties the caller supplies.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class TestRunResumeTrackingEvent(
    override val eventName: String = "Test Run Resume",
    override val properties: Map<String, Any>,
) : TrackingEvent
