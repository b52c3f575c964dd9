/*
 * Event for analytics, named "Profile Preset Type Set" by default, carrying whatever properties
 * its caller supplies.
 */
package io.mimi.sdk.profile.processing.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfilePresetTypeSetEvent(
    override val eventName: String = "Profile Preset Type Set",
    override val properties: Map<String, Any>,
) : TrackingEvent
