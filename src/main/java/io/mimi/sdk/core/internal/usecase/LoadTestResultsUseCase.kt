package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.PagedMimiTestResults

/**
 * page and pageSize are plain ints that this signature does not limit; each call resolves with one
 * PagedMimiTestResults.
 */
interface LoadTestResultsUseCase {

    suspend operator fun invoke(testParadigm: TestParadigm, page: Int, pageSize: Int): PagedMimiTestResults
}
