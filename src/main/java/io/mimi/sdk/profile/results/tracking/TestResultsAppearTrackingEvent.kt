/*
 * Carries the results appear event; its default finishEventName equals the eventName of
 * TestResultsDisappearTrackingEvent.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class TestResultsAppearTrackingEvent(
    override val eventName: String = "Results Appear",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Results Disappear",
): TrackingStartEvent
