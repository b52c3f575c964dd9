/*
 * Event for analytics, named "Processing Set Intensity" by default, carrying whatever properties
 * its caller supplies.
 */
package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProcessingSetIntensityEvent(
    override val eventName: String = "Processing Set Intensity",
    override val properties: Map<String, Any>,
) : TrackingEvent
