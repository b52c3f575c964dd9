package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser
interface SubmitYearOfBirthUseCase {

    /**
     * Suspending call that resumes $completion with the resulting MimiUser.
     */
    suspend operator fun invoke(yearOfBirth: Int): MimiUser
}
