package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Determine if a user is onboarded by looking at its profile including the latest test results.
 *
 * Onboarding is not super rigid so there are different ways to determine that a user is onboarded:
 * - The user signed up (not an anonymous profile)
 * - The user has a year of birth provided
 * - The user has at least one test
 * This applies to both the main test and the pure tone test.
 */
internal class OnboardingDetectionUseCaseImpl(
    val getLatestTestResultsTypeFlowUseCase: GetLatestTestResultsFlowUseCase = GetLatestTestResultsFlowUseCaseImpl(
        MimiCore.testsController
    ),
    val getUserFlowUseCase: GetUserFlowUseCase = GetUserFlowUseCaseImpl(MimiCore.userController)
) : OnboardingDetectionUseCase {

    /**
     * Null means the test results are not known yet, which is distinct from false (neither test
     * present).
     */
    private fun isOnboardedViaTests(latestTestResults: MimiTestResults?): Boolean? {
        return latestTestResults?.let {
            it.mt != null || it.ptt != null
        }
    }

    private fun isOnboardedViaUserSignUp(mimiUser: MimiUser?): Boolean {
        return mimiUser != null && mimiUser.anonymous.not()
    }

    private fun isOnboardedViaUserYoBSubmitted(mimiUser: MimiUser?): Boolean {
        return mimiUser?.yearOfBirth != null
    }

    /**
     * combine emits only once both flows have emitted. distinctUntilChanged relies on the object
     * and data-class equality of OnboardedState.
     */
    override operator fun invoke() =
        getUserFlowUseCase().combine(getLatestTestResultsTypeFlowUseCase()) { user, tests ->

            val onboardedViaUserChange =
                isOnboardedViaUserSignUp(user) || isOnboardedViaUserYoBSubmitted(user)
            val onboardedViaTests = isOnboardedViaTests(tests)

            // A missing user is treated as logged out, before any test or profile check.
            if (user == null) {
                OnboardedState.NotOnboarded(true)
            } else if (onboardedViaUserChange || onboardedViaTests == true) {
                OnboardedState.Onboarded
            } else if (onboardedViaTests == null) {
                OnboardedState.Unknown
            } else {
                OnboardedState.NotOnboarded(false)
            }
        }
            .distinctUntilChanged()
}
