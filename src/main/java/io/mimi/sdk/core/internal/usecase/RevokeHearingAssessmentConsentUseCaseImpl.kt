/*
 * Revokes the hearing-assessment consent through the users API, then runs the latest-test-results
 * load again.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.util.TAG

internal class RevokeHearingAssessmentConsentUseCaseImpl(
    private val usersApiClient: UsersApiClient,
    private val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase
) : RevokeHearingAssessmentConsentUseCase {

    private val tag = TAG

    override suspend operator fun invoke() {
        usersApiClient.revokeHearingAssessmentConsent()
        // Runs only after the revoke call returns; if the revoke throws, this load is skipped.
        loadLatestTestResultsUseCase()
    }
}
