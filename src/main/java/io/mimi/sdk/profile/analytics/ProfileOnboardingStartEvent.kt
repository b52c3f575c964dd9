/*
 * Onboarding start event: a start event that carries default start and finish names plus
 * properties the caller must supply.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

internal data class ProfileOnboardingStartEvent(
    override val eventName: String = "Profile Onboarding Start",
    override val finishEventName: String = "Profile Onboarding Complete",
    override val properties: Map<String, Any>
) : TrackingStartEvent
