/*
 * Turns the controller's latest test results into a flow, passing on only emissions whose loading
 * state passes isAtRest and emitting their value, which may be null.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.profile.utils.isAtRest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class GetLatestTestResultsFlowUseCaseImpl(
    private val testsController: TestsController,
) : GetLatestTestResultsFlowUseCase {

    override fun invoke(): Flow<MimiTestResults?> =
        testsController.latestTestResults
            .asFlowV2()
            .filter { it.loadingState.isAtRest() }
            .map { it.value }
}
