/*
 * Forces a logout when observed tokens are null while a user is set: the userTokens observer
 * updates mimiUser in the same repository.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.TAG

/**
 * userTokens が null になったのが確定したタイミングで自動的にユーザーをログアウト状態にするシナリオ
 */
internal class ClearUserOnTokenInvalidationScenario(
    private val userRepository: UserRepository
) {
    private val tag = TAG

    suspend fun apply() {
        userRepository.userTokens
            .observe(TAG) {
               val userObservable = userRepository.mimiUser
               userObservable
                   .update(tag) { transform ->
                       val value = userObservable.state.value
                       // it is the new token value; with tokens present or no user set, transform
                       // is not called.
                       if (it == null && value != null) {
                           transform {
                               // Value becomes null and the failure keeps the previous user's
                               // anonymous flag, e.g. an anonymous user yields
                               // ForciblyLoggedOut(true).
                               AsyncState(
                                   null,
                                   LoadingState.Failure(
                                       MimiCoreException.ForciblyLoggedOut(value.anonymous)
                                   )
                               )
                           }
                       }
                   }
            }
    }
}
