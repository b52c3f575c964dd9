/*
 * An onboarding completion event; as a data class, copy can change its name or properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingEvent

internal data class ProfileOnboardingCompleteEvent(
    override val eventName: String = "Profile Onboarding Complete",
    override val properties: Map<String, Any>,
) : TrackingEvent
