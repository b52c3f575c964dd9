package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG

internal class SubmitYearOfBirthUseCaseImpl(
    private val usersApiClient: UsersApiClient,
    private val userRepository: UserRepository
) : SubmitYearOfBirthUseCase {
    private val tag = TAG
    /**
     * This function is used to update the user's profile with the year of birth
     * @param year The year of birth of the user
     * @return The updated user
     */
    override suspend fun invoke(year: Int): MimiUser =
        userRepository.mimiUser.applyTo {
            // The lambda submits the year, and the user it returns is applied with replace(). This
            // uses plain applyTo, not applyToAndIgnoreException as in the test submits.
            AsyncUpdate(
                { usersApiClient.submitYearOfBirth(year) },
                replace(),
                tag = tag
            )
        }
}
