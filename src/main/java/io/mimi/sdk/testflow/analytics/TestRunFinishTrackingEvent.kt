/*
 * Describes a finished test run as a tracking event; two instances are equal only when name and
 * properties match.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestRunFinishTrackingEvent(
    override val eventName: String = "Test Run Finish",
    override val properties: Map<String, Any>,
) : TrackingEvent
