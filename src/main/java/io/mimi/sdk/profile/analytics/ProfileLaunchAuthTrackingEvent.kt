/*
 * A plain tracking event whose properties, unlike its name, have no default and must be passed by
 * the caller.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileLaunchAuthTrackingEvent(
    override val eventName: String = "Profile Launch Auth",
    override val properties: Map<String, Any>,
) : TrackingEvent
