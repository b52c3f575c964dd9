/*
 * Tracks that the user has started onboarding, but only when the core configuration enables the
 * introduction screen. The defaults read the configuration and build the use case, and constructor
 * arguments can replace both.
 */
package io.mimi.sdk.profile.introduction

import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.onboarding.analytics.TrackUserOnboardingStartedUseCase

internal class IntroductionViewModel(
    private val showProfileOnboardingIntroduction: Boolean =
        MimiCore.configuration.mimiProfileOnboardingConfiguration.showProfileOnboardingIntroduction,
    private val trackUserOnboardingStartedUseCase: TrackUserOnboardingStartedUseCase = TrackUserOnboardingStartedUseCase(),
) : ViewModel() {
    private val log by Log

    fun requestTrackOnboardingStarted() {
        // When the flag is off, the call logs a warning and records nothing.
        if (!showProfileOnboardingIntroduction) {
            log.w("Introduction screen tracking should not occur when showProfileOnboardingIntroduction=false")
            return
        }
        // The use case receives true on every call that gets past the check.
        trackUserOnboardingStartedUseCase(true)
    }
}
