/*
 * A start-tracking analytics event whose default finish name matches the disappear event's default
 * name.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class ProfileAppearTrackingEvent(
    override val eventName: String = "Profile Appear",
    override val properties: Map<String, Any>,
    override val finishEventName: String = "Profile Disappear",
) : TrackingStartEvent
