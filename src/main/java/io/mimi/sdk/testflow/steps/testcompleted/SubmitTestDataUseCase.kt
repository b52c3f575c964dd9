/*
 * Wraps TestsController for the completed step, passing a finished HearingTest straight to
 * submitTestForResult and handing its response back unchanged.
 */
package io.mimi.sdk.testflow.steps.testcompleted

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse

internal class SubmitTestDataUseCase(
    private val testsController: TestsController
) {

    /**
     * Any exception from the controller reaches the caller unchanged.
     */
    private suspend fun submitForResult(test: HearingTest): MimiSubmitHearingTestResponse {
        return testsController.submitTestForResult(test)
    }

    /**
     * Suspends until the controller returns.
     */
    suspend fun submitHearingTest(test: HearingTest): MimiSubmitHearingTestResponse {
        return submitForResult(test)
    }
}
