/*
 * Maps the stream of the latest PTT test result into a two-state card UI model. A null result
 * becomes `Hidden`, and any other result becomes `Shown` carrying it. By default the use cases are
 * built on `MimiCore.testsController`, and tests can replace them through the constructor. The
 * view model also forwards PTT analytics tracking for the fragment.
 */
package io.mimi.sdk.profile.cards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.analytics.TrackProfileLaunchPersonalizationVisualizationUseCase
import io.mimi.sdk.profile.asUiStateFlow
import io.mimi.sdk.profile.usecase.GetLatestTestResultsFlowUseCaseImpl
import io.mimi.sdk.profile.usecase.GetPttTestResultIfLatestUseCase
import io.mimi.sdk.profile.usecase.GetPttTestResultIfLatestUseCaseImpl
import io.mimi.sdk.testflow.activity.TestType
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

internal class PttTestResultsCardViewModel(
    getPttTestResultIfLatestUseCase: GetPttTestResultIfLatestUseCase =
        GetPttTestResultIfLatestUseCaseImpl(GetLatestTestResultsFlowUseCaseImpl(MimiCore.testsController)),
    private val trackProfileLaunchPersonalizationVisualizationUseCase: TrackProfileLaunchPersonalizationVisualizationUseCase =
        TrackProfileLaunchPersonalizationVisualizationUseCase()
) : ViewModel() {
    private val log by Log
    /**
     * `asUiStateFlow` is given `viewModelScope`, an initial `Hidden` value and the logger, so the
     * card starts hidden until the use case emits.
     */
    val uiState: StateFlow<UiState> = getPttTestResultIfLatestUseCase()
        .map { it.toUiState() }
        .asUiStateFlow(viewModelScope, UiState.Hidden, log)

    /**
     * For example, an emission of null yields `Hidden`, and an emission of result R yields
     * `Shown(R)`.
     */
    private fun MimiTestResults.MimiPTTTestResult?.toUiState(): UiState {
        return when (this) {
            null -> UiState.Hidden
            else -> UiState.Shown(this)
        }
    }

    sealed class UiState {
        object Hidden : UiState()
        data class Shown(val pttTestResult: MimiTestResults.MimiPTTTestResult) : UiState()
    }

    /**
     * The fragment calls this just before opening the results dialog, always tagging the event
     * with `TestType.PTT`.
     */
    fun trackProfileLaunchPersonalization() {
        trackProfileLaunchPersonalizationVisualizationUseCase(TestType.PTT)
    }
}
