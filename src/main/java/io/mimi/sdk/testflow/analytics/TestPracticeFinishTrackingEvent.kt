/*
 * Describes a finished practice test as a tracking event, with an overridable default name and
 * caller-supplied properties map.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestPracticeFinishTrackingEvent(
    override val eventName: String = "Test Practice Finish",
    override val properties: Map<String, Any>,
) : TrackingEvent
