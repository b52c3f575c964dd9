/*
 * Describes a paused test run as a tracking event, carrying caller-supplied properties under a
 * default, overridable event name.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestRunPauseTrackingEvent(
    override val eventName: String = "Test Run Pause",
    override val properties: Map<String, Any>,
) : TrackingEvent
