package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.TAG

/**
 * This specific implementation of [LoadLatestTestResultsUseCase] returns the latest test results from the cloud.
 *
 * @property apiClient the API client used to access the test results service.
 * @property testsRepository used to store the data once is fetched from the API.
 * @property latestTestResultsMapper used to map the API response to the data class wrapper [MimiTestResults].
 */
internal class LoadLatestTestResultsUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val testsRepository: TestsRepository,
    private val latestTestResultsMapper: LatestTestResultsMapper,
) : LoadLatestTestResultsUseCase {

    /**
     * Passed as the tag of the AsyncUpdate in invoke. That update loads the latest results from
     * the API, maps them to MimiTestResults, and uses replace() to put the mapped value into
     * testsRepository.latestTestResults.
     */
    private val tag = TAG

    /**
     * This method starts the use case's execution of returning the latest test results from the cloud.
     *
     * @return the latest available [MimiTestResults] from the cloud
     */
    override suspend fun invoke(): MimiTestResults =
        testsRepository.latestTestResults.applyTo {
            AsyncUpdate(
                dataSource = { latestTestResultsMapper(apiClient.latestTestResults()) },
                update = replace(),
                tag = tag
            )
        }
}
