/*
 * Builds the card's UI state by combining the latest personalization visualization with the type
 * of the latest test result, then exposes it as uiState. The fragment collects uiState and calls
 * trackProfileLaunchPersonalization when the shown card is tapped. The default constructor
 * arguments build the use cases from the MimiCore controllers.
 */
package io.mimi.sdk.profile.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.analytics.TrackProfileLaunchPersonalizationVisualizationUseCase
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.usecase.GetLatestPersonalizationVisualizationFlowUseCase
import io.mimi.sdk.profile.usecase.GetLatestPersonalizationVisualizationFlowUseCaseImpl
import io.mimi.sdk.profile.usecase.GetLatestTestResultsFlowUseCaseImpl
import io.mimi.sdk.profile.usecase.GetLatestTestResultsTypeFlowUseCase
import io.mimi.sdk.profile.usecase.GetLatestTestResultsTypeFlowUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType
import kotlinx.coroutines.flow.combine

internal class YourPersonalizationCardViewModel(
    getLatestPersonalizationVisualizationFlowUseCase: GetLatestPersonalizationVisualizationFlowUseCase =
        GetLatestPersonalizationVisualizationFlowUseCaseImpl(MimiCore.personalizationController),
    getLatestTestResultsTypeFlowUseCase: GetLatestTestResultsTypeFlowUseCase =
        GetLatestTestResultsTypeFlowUseCaseImpl(
            GetLatestTestResultsFlowUseCaseImpl(MimiCore.testsController)
        ),
    private val trackProfileLaunchPersonalizationVisualizationUseCase:
    TrackProfileLaunchPersonalizationVisualizationUseCase =
        TrackProfileLaunchPersonalizationVisualizationUseCase()
) : ViewModel() {

    private val log by Log
    /**
     * combine emits only after both source flows have emitted at least once, then again whenever
     * either one changes. Each emission is mapped through toUiState.
     */
    val uiState = combine(
        getLatestPersonalizationVisualizationFlowUseCase(),
        getLatestTestResultsTypeFlowUseCase()
    ) { test, testType ->
        test.toUiState(testType)
    }.asUiStateFlow(viewModelScope, UiState.Hidden, log)

    // The card is shown only when there are levels and the latest test was not a PTT.
    private fun PersonalizationVisualization?.toUiState(testType: TestType?): UiState {
        // A null visualization, null levels and an empty list all become null here, so each gives
        // Hidden. For example, levels with MT give Shown, the same levels with PTT give Hidden,
        // and levels with a null testType give Shown.
        val levels = this?.levels?.takeIf { it.isNotEmpty() }
        return if (levels != null && testType != TestType.PTT) UiState.Shown(levels) else UiState.Hidden
    }

    /**
     * toUiState only builds Shown with a non-empty list, and UiStateCollector matches Hidden by
     * equality.
     */
    sealed class UiState {
        object Hidden : UiState()
        data class Shown(val levels: List<PersonalizationLevelsItem>) : UiState()
    }

    fun trackProfileLaunchPersonalization() {
        // This always reports TestType.MT, whichever test type produced the current state.
        trackProfileLaunchPersonalizationVisualizationUseCase(TestType.MT)
    }
}
