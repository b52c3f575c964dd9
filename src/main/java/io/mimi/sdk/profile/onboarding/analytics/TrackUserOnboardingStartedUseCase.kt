/*
 * Records the start of profile onboarding as an analytics event sent through trackWithDuration,
 * carrying whether the intro is shown.
 */
package io.mimi.sdk.profile.onboarding.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.ProfileOnboardingStartEvent
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

class TrackUserOnboardingStartedUseCase internal constructor(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {

    operator fun invoke(shouldShowIntro: Boolean) {
        // The single show_intro flag is merged with the profile module's shared properties before
        // the event is built.
        val properties = mapOf(
            "show_intro" to shouldShowIntro
        ).withProfileModuleProperties()

        analyticsService.trackWithDuration(ProfileOnboardingStartEvent(properties = properties))
    }
}
