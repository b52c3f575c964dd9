/*
 * One page of test results, with page and total, as MimiPagedItems.
 */
package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.model.MimiPagedItems

data class PagedMimiTestResults(
    override val page: Int,
    override val total: Int,
    override val items: List<MimiTestResult>
) : MimiPagedItems<MimiTestResult>
