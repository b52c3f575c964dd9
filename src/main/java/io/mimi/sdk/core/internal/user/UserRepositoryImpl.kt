/*
 * Keeps the current user and auth tokens as observables seeded from AuthStore, and writes each
 * change back to it.
 */
package io.mimi.sdk.core.internal.user

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.Tokens

internal class UserRepositoryImpl(
  private val authStore: AuthStore
) : UserRepository {

  private fun updateStore(user: AsyncState<MimiUser?>) {
    authStore.userProfile = user.value
  }

  /**
   * Lazy, so the stored profile is read on first access; only the user, not its AsyncState
   * wrapper, is persisted.
   */
  override val mimiUser: MimiObservable<AsyncState<MimiUser?>> by lazy {
    MimiObservable(AsyncState(authStore.userProfile), "mimiUser").doOnChange { updateStore(it) }
  }

  override var userTokens: MimiObservable<Tokens?> = MimiObservable(authStore.tokens, "userTokens").doOnChange { authStore.tokens = it }
}
