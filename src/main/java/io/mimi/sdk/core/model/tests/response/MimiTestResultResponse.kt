package io.mimi.sdk.core.model.tests.response

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.HearingTest

/**
 * Wire form of a test result; nested results carry nullable raw grades.
 */
@MsdkInternalApi
interface MimiTestResultResponse {

    val id: String

    val results: MimiTestResultResultsResponse

    val timestamp: Long

    val metadata: HearingTest.Metadata
}
