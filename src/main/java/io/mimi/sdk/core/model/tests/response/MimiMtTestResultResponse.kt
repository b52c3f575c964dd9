/*
 * A single Mt test result response with its id, Long timestamp and metadata; its results hold the
 * overall grade and per-run data.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.HearingTest

@MsdkInternalApi
data class MimiMtTestResultResponse(
    override val id: String,
    override val timestamp: Long,
    override val metadata: HearingTest.Metadata,
    override val results: MimiMtTestResultResultsResponse
) : MimiTestResultResponse
