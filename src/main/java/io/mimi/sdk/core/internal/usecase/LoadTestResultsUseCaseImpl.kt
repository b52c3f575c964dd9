/*
 * Fetches one page of test results for a paradigm and maps the raw response into
 * PagedMimiTestResults. Page and size are passed through unchecked.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.mapper.response.PagedMimiTestResultsMapper
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.PagedMimiTestResults
import io.mimi.sdk.core.util.jsonName

internal class LoadTestResultsUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val pagedMimiTestResultsMapper: PagedMimiTestResultsMapper,
) : LoadTestResultsUseCase {
    override suspend operator fun invoke(paradigm: TestParadigm, page: Int, size: Int): PagedMimiTestResults {
        // The paradigm is identified to the API by its jsonName.
        val paradigmEndpoint = paradigm.jsonName

        return apiClient.loadTestResults(paradigmEndpoint, page, size).let(pagedMimiTestResultsMapper::invoke)
    }
}
