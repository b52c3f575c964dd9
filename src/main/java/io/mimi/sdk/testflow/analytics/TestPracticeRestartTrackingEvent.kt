/*
 * Describes a restarted practice test as a tracking event; only properties must be passed, the
 * name defaults but can change.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestPracticeRestartTrackingEvent(
    override val eventName: String = "Test Practice Restart",
    override val properties: Map<String, Any>,
) : TrackingEvent
