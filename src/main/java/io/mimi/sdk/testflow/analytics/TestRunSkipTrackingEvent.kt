/*
 * Analytics event for a test-run skip, named "Test Run Skip" unless overridden, with properties
 * the caller supplies.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class TestRunSkipTrackingEvent(
    override val eventName: String = "Test Run Skip",
    override val properties: Map<String, Any>,
) : TrackingEvent
