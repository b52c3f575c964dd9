/*
 * Describes a started practice test as a tracking event; callers supply properties, and the
 * default event name applies unless overridden.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestPracticeStartTrackingEvent(
    override val eventName: String = "Test Practice Start",
    override val properties: Map<String, Any>,
) : TrackingEvent
