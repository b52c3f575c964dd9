/*
 * Per-ear audiogram visibility event with a default name; callers must pass the properties map.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileShowAudiogramPerEarTrackingEvent (
    override val eventName: String = "Profile Show Audiogram Per Ear",
    override val properties: Map<String, Any>
) : TrackingEvent
