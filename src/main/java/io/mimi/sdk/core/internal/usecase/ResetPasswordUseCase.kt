package io.mimi.sdk.core.internal.usecase

/**
 * Takes only an email string and resolves with Unit, which carries no result.
 */
interface ResetPasswordUseCase {

    suspend operator fun invoke(email: String)
}
