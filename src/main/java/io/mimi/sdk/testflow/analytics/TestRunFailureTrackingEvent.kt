/*
 * Describes a failed test run as a tracking event, with required properties and a default name
 * that callers may override.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestRunFailureTrackingEvent(
    override val eventName: String = "Test Run Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
