package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.isAtRest
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

@Suppress("MagicNumber")
/**
 * We only trigger a recommendation when there is a new state that is at rest.
 *
 * Emits the value of each state that is at rest; all other states are dropped.
 */
internal fun <T> Flow<AsyncState<T>>.filterAtRest(): Flow<T> =
  transform {
    // Every at-rest state is emitted, so repeated equal values pass through again.
    if (it.isAtRest()) {
      emit(it.value)
    }
  }

/**
 * Is there a ptt or an mt threshold?
 */
internal fun MimiTestResults.hasTestResults() = mt != null || ptt != null
