/*
 * Emits the PTT result from each latest-results emission only when PTT is the most recently taken
 * test type, and null otherwise.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetPttTestResultIfLatestUseCaseImpl(
    private val getLatestTestResultsFlowUseCase: GetLatestTestResultsFlowUseCase,
) : GetPttTestResultIfLatestUseCase {
    override fun invoke(): Flow<MimiTestResults.MimiPTTTestResult?> =
        getLatestTestResultsFlowUseCase()
            .map {
                if (it?.latestTakenTestType() == TestParadigm.PTT) {
                    // Here it is smart-cast to non-null, because the equality with PTT can only
                    // hold when it is not null.
                    it.ptt as MimiTestResults.MimiPTTTestResult
                } else {
                    null
                }
            }
}
