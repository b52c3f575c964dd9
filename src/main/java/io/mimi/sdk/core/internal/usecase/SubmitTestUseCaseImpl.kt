/*
 * Sends a hearing test to the API without asking for embedded results, then refreshes the
 * repository's latest test results by fetching them anew and passing them through the mapper.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.util.TAG

internal class SubmitTestUseCaseImpl(
    private val testsApiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    private val latestTestResultsMapper: LatestTestResultsMapper
) : SubmitTestUseCase {
    private val tag = TAG

    /*
        Submit test data for a user.
     */
    override suspend fun invoke(test: HearingTest) {
        // The submit response is discarded, so the caller gets nothing back and only the later
        // refresh reflects the new test.
        testsApiClient.submitTestData(test = test, shouldRequestResultsV2 = false)
        testsRepository.latestTestResults.applyToAndIgnoreException {
            // The lambda refetches latest results after submission rather than building them from
            // the test, with replace() given as the update's strategy.
            AsyncUpdate(
                { latestTestResultsMapper(testsApiClient.latestTestResults()) },
                replace(),
                tag = tag
            )
        }
    }
}
