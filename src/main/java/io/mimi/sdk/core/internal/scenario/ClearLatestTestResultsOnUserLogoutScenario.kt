/*
 * Watches the user state and, when a load finishes with no user, replaces the latest test results
 * with an empty result marked as done.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.TAG

internal class ClearLatestTestResultsOnUserLogoutScenario(
  private val userRepository: UserRepository,
  private val testsRepository: TestsRepository
) {

  private val tag = TAG

  suspend fun apply() {
    // A load still in progress, or a present user, matches no branch of the when and changes
    // nothing.
    userRepository.mimiUser.observe(tag) { value ->
      when {
        // A finished load without a user means the user has logged out
        value.value == null && value.loadingState == LoadingState.Done ->
          testsRepository.latestTestResults.update(tag) { updateValue ->
            updateValue { AsyncState(null, LoadingState.Done) }
          }
      }
    }
  }

}
