/*
 * Returns the user repository's observable unchanged; each value is an AsyncState wrapping a
 * nullable user, not the bare user.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.model.MimiUser

internal class GetCurrentUserUseCaseImpl(
  private val userRepository: UserRepository
) : GetCurrentUserUseCase {

  override fun invoke(): MimiObservable<AsyncState<MimiUser?>> =
    userRepository.mimiUser
}
