/*
 * Exposes the issues in the latest test results as UI state, and forwards every analytics call to
 * the injected delegate. Each test result goes through the issues use case, and the flow runs in
 * the view model's scope. asUiStateFlow then turns it into UI state, given null and the logger.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.usecase.LatestResultIssuesUseCase
import io.mimi.sdk.profile.usecase.LatestResultIssuesUseCaseImpl
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class ResultIssuesCardViewModel constructor(
    private val profileLaunchAnalyticsViewModelDelegate: ProfileLaunchAnalyticsViewModelDelegate =
        ProfileLaunchAnalyticsViewModelDelegateImpl(),
    testsController: TestsController = MimiCore.testsController,

    private val latestResultIssuesUseCase: LatestResultIssuesUseCase =
        LatestResultIssuesUseCaseImpl()
) : ViewModel(), ProfileLaunchAnalyticsViewModelDelegate by profileLaunchAnalyticsViewModelDelegate {

    private val log by Log

    /**
     * A result with a null value maps to null issues without calling the use case. Equal issue
     * values in a row are emitted only once.
     */
    internal val resultIssuesState = testsController.latestTestResults
        .asFlow(viewModelScope)
        .map { it.value?.let(latestResultIssuesUseCase::invoke) }
        .distinctUntilChanged()
        .asUiStateFlow(viewModelScope, null, log)
}
