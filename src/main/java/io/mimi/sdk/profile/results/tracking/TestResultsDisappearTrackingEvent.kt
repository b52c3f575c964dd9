/*
 * Carries the results disappear event, whose default name equals the appear event's
 * finishEventName.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class TestResultsDisappearTrackingEvent(
    override val eventName: String = "Results Disappear",
    override val properties: Map<String, Any>,
): TrackingEvent
