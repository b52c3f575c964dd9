package io.mimi.sdk.core.internal.usecase

/**
 * Takes no arguments and resolves with Unit once it is done.
 */
interface RevokeHearingAssessmentConsentUseCase {

    suspend operator fun invoke()
}
