/*
 * Event named "Profile Onboarding Estimate" by default; callers supply the properties map.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class UserYearEstimateTrackingEvent(
    override val eventName: String = "Profile Onboarding Estimate",
    override val properties: Map<String, Any>,
) : TrackingEvent
