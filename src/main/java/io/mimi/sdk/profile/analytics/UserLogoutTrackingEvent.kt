/*
 * Event named "Profile Log Out" by default; callers supply the properties map.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class UserLogoutTrackingEvent(
    override val eventName: String = "Profile Log Out",
    override val properties: Map<String, Any>,
) : TrackingEvent
