/*
 * Describes a skipped practice test as a tracking event, whose data-class equality compares both
 * the name and the properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestPracticeSkipTrackingEvent(
    override val eventName: String = "Test Practice Skip",
    override val properties: Map<String, Any>,
) : TrackingEvent
