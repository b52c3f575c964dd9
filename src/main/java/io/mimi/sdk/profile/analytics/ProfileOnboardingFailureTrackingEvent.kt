/*
 * An onboarding failure event; the default name applies unless the caller passes its own
 * eventName.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileOnboardingFailureTrackingEvent(
    override val eventName: String = "Profile Onboarding Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
