package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse

/**
 * Takes the same input as SubmitTestUseCase but resolves with a MimiSubmitHearingTestResponse
 * instead of Unit.
 */
interface SubmitTestForResultUseCase {

    suspend operator fun invoke(hearingTest: HearingTest): MimiSubmitHearingTestResponse
}
