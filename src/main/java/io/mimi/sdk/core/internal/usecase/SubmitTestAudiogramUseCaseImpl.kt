/*
 * Submits an averaged and an individual audiogram with their metadata to the tests API, then
 * refreshes the repository's latest test results before returning the submit response. The refresh
 * fetches from the API, maps the result with LatestTestResultsMapper, and applies it through an
 * AsyncUpdate using replace().
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyToAndIgnoreException
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.model.tests.MimiSubmitAudiogramResponse
import io.mimi.sdk.core.model.tests.MimiTestAudiogram
import io.mimi.sdk.core.model.tests.TestAudiogramMetadata
import io.mimi.sdk.core.util.TAG

internal class SubmitTestAudiogramUseCaseImpl(
    internal val testsApiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    internal val latestTestResultsMapper: LatestTestResultsMapper
) : SubmitTestAudiogramUseCase {

    internal val tag = TAG

    override suspend operator fun invoke(
        audiogramAveraged: MimiTestAudiogram,
        audiogramIndividual: MimiTestAudiogram,
        metadata: TestAudiogramMetadata
    ): MimiSubmitAudiogramResponse {
        // If the submit throws, the exception propagates and no refresh is attempted.
        val response =
            testsApiClient.submitAudiogram(audiogramAveraged, audiogramIndividual, metadata)

        // Refresh the latest test results; a failed refresh does not fail the submission
        testsRepository.latestTestResults.applyToAndIgnoreException {
            // The lambda defers both the fetch and the mapping until the update runs, so a failure
            // in the mapper falls under the same ignored exception.
            AsyncUpdate(
                dataSource = { latestTestResultsMapper(testsApiClient.latestTestResults()) },
                update = replace(),
                tag = tag
            )
        }
        // The response comes from the submit call alone, not from the refresh.
        return response
    }
}
