/*
 * Converts a paged result response to the model, copying page and total as-is and mapping each
 * item through TestResultMapper, so one unknown item type fails the whole page.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.model.tests.PagedMimiTestResults
import io.mimi.sdk.core.model.tests.response.PagedMimiTestResultResponses

class PagedMimiTestResultsMapper(
    private val testResultMapper: TestResultMapper
) {
    operator fun invoke(testResultResponses: PagedMimiTestResultResponses): PagedMimiTestResults {
        return PagedMimiTestResults(
            page = testResultResponses.page,
            total = testResultResponses.total,
            items = testResultResponses.items.map {
                testResultMapper(it)
            }
        )
    }
}
