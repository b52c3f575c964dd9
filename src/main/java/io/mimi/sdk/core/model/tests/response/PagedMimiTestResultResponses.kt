/*
 * Wraps one page of test result responses together with its page number and a total count.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.model.MimiPagedItems

data class PagedMimiTestResultResponses(
    override val page: Int,
    override val total: Int,
    override val items: List<MimiTestResultResponse>
) : MimiPagedItems<MimiTestResultResponse>
