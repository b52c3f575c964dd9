/*
 * Submits a user's year of birth and sends onboarding analytics, with API failures, the
 * year-estimate event and onboarding completion each going to its own use case. Every dependency
 * has a default, including the shared MimiCore.userController, so the class can be built with no
 * arguments.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackProfileOnboardingApiFailureUseCase
import io.mimi.sdk.profile.analytics.TrackUserOnboardingCompleteUseCase
import io.mimi.sdk.profile.analytics.TrackUserYearEstimateUseCase
import io.mimi.sdk.profile.runAuthenticated

internal class EstimateHearingCardViewModel(
    private val userController: UserController = MimiCore.userController,
    private val trackUserYearEstimateUseCase: TrackUserYearEstimateUseCase = TrackUserYearEstimateUseCase(),
    private val trackProfileOnboardingApiFailureUseCase: TrackProfileOnboardingApiFailureUseCase = TrackProfileOnboardingApiFailureUseCase(),
    private val trackUserOnboardingCompleteUseCase: TrackUserOnboardingCompleteUseCase = TrackUserOnboardingCompleteUseCase()
) : ViewModel() {

    fun onboardingApiFailure(e: Exception) {
        trackProfileOnboardingApiFailureUseCase(e)
    }

    suspend fun submitYearOfBirth(year: Int) {
        // The submit and the tracking share one runAuthenticated block. If submitYearOfBirth
        // throws, the tracking call is skipped, so the estimate event is recorded only after a
        // submit that returned.
        userController.runAuthenticated {
            userController.submitYearOfBirth(year)
            trackUserYearEstimateUseCase()
        }
    }

    fun trackOnboardingComplete() {
        trackUserOnboardingCompleteUseCase()
    }
}
