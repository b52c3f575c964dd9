/*
 * Event named "User Verify" by default; callers supply the properties map.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class UserVerifyTrackingEvent(
    override val eventName: String = "User Verify",
    override val properties: Map<String, Any>,
) : TrackingEvent
