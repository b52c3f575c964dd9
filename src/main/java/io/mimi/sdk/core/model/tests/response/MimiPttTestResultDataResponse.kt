/*
 * Describes one ear's result from a pure-tone test run, as one element of a results response's
 * runsResults list.
 */
package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResults

/**
 * Every field but ear may be null, so readers must handle absent values.
 */
@MsdkInternalApi
data class MimiPttTestResultDataResponse(
    override val ear: MimiTestResults.EarType,
    override val hearingGrade: Int?,
    val audiogram: List<MimiTestResults.PTTDataPoint>?,
    val hearingPercentage: Int?,
    val dbHearingLoss: Int?,
    override val error: MimiTestResultError?,
    override val warnings: List<MimiTestResultError>?
) : MimiTestResultDataResponse
