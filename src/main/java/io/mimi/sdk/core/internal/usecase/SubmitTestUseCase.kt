package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.tests.HearingTest

/**
 * Resolves with Unit; use SubmitTestForResultUseCase when the response is needed.
 */
interface SubmitTestUseCase {

    suspend operator fun invoke(hearingTest: HearingTest)
}
