/*
 * Maps each latest-results emission to a TestType. PTT and MT map to their matching types, while
 * missing results, NONE and OTHER become null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.testflow.activity.TestType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetLatestTestResultsTypeFlowUseCaseImpl(
    val getLatestTestResultsFlowUseCase: GetLatestTestResultsFlowUseCase,
) : GetLatestTestResultsTypeFlowUseCase {

    override fun invoke(): Flow<TestType?> =
        getLatestTestResultsFlowUseCase()
            .map { profileInfo ->
                when (profileInfo?.latestTakenTestType()) {
                    // Both null results and a null latest type land here, so the flow emits null
                    // instead of failing.
                    null -> null
                    TestParadigm.PTT -> TestType.PTT
                    TestParadigm.MT -> TestType.MT
                    // Every paradigm is listed rather than using else, so the when stays
                    // exhaustive and a new paradigm must be handled here before this compiles.
                    TestParadigm.NONE,
                    TestParadigm.OTHER -> null
                }
            }
}
