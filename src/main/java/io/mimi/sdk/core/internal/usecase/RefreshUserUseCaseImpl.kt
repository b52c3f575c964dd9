/*
 * Refreshes the stored user by fetching the profile from the API and merging it into the
 * repository's current user through an AsyncUpdate, then returns the merged user. Every field
 * comes from the remote user except anonymousId.
 */
package io.mimi.sdk.core.internal.usecase

import androidx.annotation.VisibleForTesting
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.TAG

internal class RefreshUserUseCaseImpl(
    @get:VisibleForTesting internal val usersApiClient: UsersApiClient,
    private val usersRepository: UserRepository,
) : RefreshUserUseCase {
    override suspend fun invoke(): MimiUser =
        usersRepository.mimiUser
            .applyTo {
                AsyncUpdate(
                    dataSource = { usersApiClient.getUserProfile() },
                    update = { user, remoteMimiUser -> mergeUsers(user, remoteMimiUser) },
                    tag = tag,
                )
            }

    /**
     * For example, a local anonymousId "a1" and a remote "b2" give the remote user with "a1". A
     * null current user or a null local id returns the remote user as is.
     */
    @VisibleForTesting
    internal fun mergeUsers(
        currentUser: MimiUser?,
        remoteUser: MimiUser,
    ): MimiUser =
        // keep the locally known anonymousId when there is one
        currentUser?.anonymousId?.let { remoteUser.copy(anonymousId = it) } ?: remoteUser

    private val tag = this.TAG
}
