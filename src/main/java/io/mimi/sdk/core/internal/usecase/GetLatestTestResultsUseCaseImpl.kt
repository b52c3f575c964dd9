/*
 * Returns the repository's observable of the latest test results; DeleteTestResultsUseCaseImpl
 * refreshes this same property after a deletion, so observers receive that reload.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.model.tests.MimiTestResults

class GetLatestTestResultsUseCaseImpl(
  private val testsRepository: TestsRepository
): GetLatestTestResultsUseCase {

  override fun invoke(): MimiObservable<AsyncState<MimiTestResults?>> =
    testsRepository.latestTestResults
}
