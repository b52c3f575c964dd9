/*
 * Top-level record of one pure-tone test result, joining its id, timestamp and metadata with the
 * per-ear run results.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.HearingTest

@MsdkInternalApi
data class MimiPttTestResultResponse(
    override val id: String,
    override val timestamp: Long,
    override val metadata: HearingTest.Metadata,
    override val results: MimiPttTestResultResultsResponse
) : MimiTestResultResponse
