/*
 * Sample playback setting event with a default name; callers must pass the properties map.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileSamplePlayBackSetEvent (
    override val eventName: String = "Profile Sample Playback Set",
    override val properties: Map<String, Any>
) : TrackingEvent
