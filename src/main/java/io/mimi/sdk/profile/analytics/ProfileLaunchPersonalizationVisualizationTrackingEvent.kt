/*
 * A plain tracking event; as a data class, two instances with equal name and properties compare
 * equal.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileLaunchPersonalizationVisualizationTrackingEvent(
    override val eventName: String = "Profile Launch Personalization Visualization",
    override val properties: Map<String, Any>,
) : TrackingEvent
