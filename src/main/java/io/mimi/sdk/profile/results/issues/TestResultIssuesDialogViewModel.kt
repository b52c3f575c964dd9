/*
 * Holds the result issues shown in a dialog and reports what happens to them. initialize stores
 * the list, emits Initialized and then derives the retake flag from it. The appear handler counts
 * errors and warnings from the stored list, so it reflects whatever initialize last stored.
 * One-off events go through a shared flow, while the retake flag is kept as observable state.
 */
package io.mimi.sdk.profile.results.issues

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.profile.analytics.TrackProfileLaunchTestUseCase
import io.mimi.sdk.profile.results.model.TestResultIssueUiData
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsAppearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsAppearUseCaseImpl
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsDisappearUseCase
import io.mimi.sdk.profile.results.tracking.TrackResultConditionsDisappearUseCaseImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class TestResultIssuesDialogViewModel(
    private val trackResultConditionsAppearUseCase: TrackResultConditionsAppearUseCase = TrackResultConditionsAppearUseCaseImpl(),
    private val trackResultConditionsDisappearUseCase: TrackResultConditionsDisappearUseCase = TrackResultConditionsDisappearUseCaseImpl(),
    private val trackLaunchTestUseCase: TrackProfileLaunchTestUseCase = TrackProfileLaunchTestUseCase()
) : ViewModel() {

    /**
     * Created without replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until the current collectors receive it.
     */
    private val _events: MutableSharedFlow<TestResultIssuesDialogEvents> = MutableSharedFlow()
    val events: SharedFlow<TestResultIssuesDialogEvents> = _events.asSharedFlow()

    var issueList: List<TestResultIssueUiData> = listOf()
        private set
    private val _currentIssuesTestCanBeRetaken = MutableStateFlow(false)
    val currentIssuesTestCanBeRetaken = _currentIssuesTestCanBeRetaken.asStateFlow()

    private fun updateCurrentIssuesTestCanBeRetaken() {
        // True only when at least one issue is stored; storing an empty list sets it back to
        // false.
        _currentIssuesTestCanBeRetaken.value = issueList.isNotEmpty()
    }

    fun initialize(resultIssues: List<TestResultIssueUiData>) = viewModelScope.launch {
        issueList = resultIssues
        _events.emit(TestResultIssuesDialogEvents.Initialized)
        updateCurrentIssuesTestCanBeRetaken()
    }

    fun resultIssuesScreenAppears() {
        // Anything not flagged as an error counts as a warning: with three issues of which one is
        // an error, this tracks errors = 1 and warnings = 2.
        val errorCount = issueList.count { it.isError }
        val warningCount = issueList.count() - errorCount
        trackResultConditionsAppearUseCase(warnings = warningCount, errors = errorCount)
    }

    fun resultIssuesScreenDisappears() {
        trackResultConditionsDisappearUseCase()
    }

    /**
     * The RetakeTest event is emitted before the launch is tracked, and sender is passed to the
     * tracking unchanged.
     */
    fun retakeTest(sender: String) = viewModelScope.launch {
        _events.emit(TestResultIssuesDialogEvents.RetakeTest)
        trackLaunchTestUseCase(sender)
    }
}
