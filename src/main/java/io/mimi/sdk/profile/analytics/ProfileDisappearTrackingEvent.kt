/*
 * A plain analytics event whose default name equals the appear event's default finishEventName;
 * callers must pass properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileDisappearTrackingEvent(
    override val eventName: String = "Profile Disappear",
    override val properties: Map<String, Any>,
) : TrackingEvent
