/*
 * Deletes a set of test results through the API client, then reloads the latest results from the
 * API and passes them, mapped, to the repository's cached state as a replacing update.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.util.TAG

internal class DeleteTestResultsUseCaseImpl(
  private val testsApiClient: TestsApiClient,
  private val testsRepository: TestsRepository,
  private val latestTestResultsMapper: LatestTestResultsMapper
) : DeleteTestResultsUseCase {
  private val tag = TAG

  override suspend fun invoke(resultsId: String) {
    // Runs before the reload so that the fetched results no longer include the deleted set; if
    // this call throws, invoke stops here and the cache is left untouched.
    testsApiClient.delete(resultsId)

    // Reload the latest results and replace the cached state with them
    testsRepository.latestTestResults.applyToAndIgnoreException {
      AsyncUpdate(
        {
          latestTestResultsMapper(testsApiClient.latestTestResults())
        },
        replace(),
        tag = tag
      )
    }
  }
}
