package io.mimi.sdk.testflow.steps.testcompleted

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse

internal class SubmitTestDataUseCase(
    private val testsController: TestsController
) {

    private suspend fun submitForResult(test: HearingTest): MimiSubmitHearingTestResponse? {
        return testsController.submitTestForResult(test)
    }

    /**
     * Suspends until the controller returns. A null response is passed through unchanged for the
     * caller to handle.
     */
    suspend fun submitHearingTest(test: HearingTest): MimiSubmitHearingTestResponse? {
        return submitForResult(test)
    }
}
