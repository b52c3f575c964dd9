/*
 * Analytics event for a test-run restart, named "Test Run Restart" unless overridden, with
 * properties the caller supplies.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class TestRunRestartTrackingEvent(
    override val eventName: String = "Test Run Restart",
    override val properties: Map<String, Any>,
) : TrackingEvent
