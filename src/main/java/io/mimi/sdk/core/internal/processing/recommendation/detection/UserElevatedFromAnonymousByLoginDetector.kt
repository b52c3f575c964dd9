/*
 * Watches a user flow and emits a login trigger when an anonymous, unverified user becomes a
 * non-anonymous, verified one. It uses emissions that pass filterAtRest, and compares each one
 * with the user held from the previous emission. That held user lives in the instance, so all
 * collections of detect share it.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.MimiUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class UserElevatedFromAnonymousByLoginDetector(
  private val mimiUserFlow: Flow<AsyncState<MimiUser?>>,
) : RecommendationTriggerDetector {

  private fun isCurrentUserNonAnonymousAndVerified(user: MimiUser?): Boolean {
    return user != null && !user.anonymous && user.verified == true
  }

  /**
   * Returns false before any emission (None) and for a null user, and needs verified to be exactly
   * null.
   */
  private fun isPreviousUserAnonymousAndNotVerified(option: Option<MimiUser?>): Boolean {
    return when (option) {
      Option.None -> false
      is Option.Some -> option.value != null && option.value.anonymous && option.value.verified == null
    }
  }

  // The user seen in the previous emission, compared against the current one
  private var previousUser: Option<MimiUser?> = Option.None

  internal fun isUserElevatedFromAnonymousByLogin(
    user: MimiUser?, previous: Option<MimiUser?>
  ): Boolean {
    return isPreviousUserAnonymousAndNotVerified(previous) && isCurrentUserNonAnonymousAndVerified(user)
  }

  override fun detect(): Flow<RecommendationTrigger> {
    return mimiUserFlow
      .filterAtRest()
      .filter { user ->
        isUserElevatedFromAnonymousByLogin(user, previousUser).also {
          previousUser = Option.Some(user)
        }
      }
      .map { RecommendationTrigger.UserElevatedFromAnonymousByLogin }
  }
}
