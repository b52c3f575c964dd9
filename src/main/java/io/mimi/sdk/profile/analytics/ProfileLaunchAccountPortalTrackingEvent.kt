/*
 * A plain tracking event, not a start event, so it has no finish name; callers must supply its
 * properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileLaunchAccountPortalTrackingEvent(
    override val eventName: String = "Profile Launch Account Portal",
    override val properties: Map<String, Any>,
) : TrackingEvent
