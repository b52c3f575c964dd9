/*
 * Sends a nickname to the users API inside an AsyncUpdate applied to the repository's mimiUser,
 * and returns the MimiUser that applyTo produces.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG

internal class SubmitNicknameUseCaseImpl(
    internal val apiClient: UsersApiClient,
    private val repository: UserRepository
) : SubmitNicknameUseCase {

    private val tag = TAG

    override suspend operator fun invoke(nickname: String): MimiUser {
        return repository.mimiUser.applyTo {
            // The dataSource lambda defers the API call until applyTo runs the update, which uses
            // replace() and is labelled with this class's tag.
            AsyncUpdate(
                dataSource = { apiClient.submitNickname(nickname) },
                update = replace(),
                tag = tag
            )
        }
    }
}
