/*
 * Shows or hides this fragment's card view from the view model's UI state and opens a PTT results
 * bottom dialog when the card is tapped. The fragment collects `uiState` through
 * `launchOnLifecycle` at `Lifecycle.State.CREATED`. `Hidden` makes the root view invisible and
 * removes its click listener. `Shown` makes the view visible and installs a throttled tap handler
 * bound to that state's result. Tapping records an analytics event through the view model, then
 * shows the dialog.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.results.ptt.PTTResultsBottomDialogFragment
import io.mimi.sdk.ux.util.UiUtils

class PttTestResultsCardFragment : Fragment(R.layout.mimi_fragment_ptt_results_card) {
    private val pttVisualizationViewModel: PttTestResultsCardViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchOnLifecycle(Lifecycle.State.CREATED) {
            pttVisualizationViewModel.uiState.collect {
                when (it) {
                    PttTestResultsCardViewModel.UiState.Hidden -> hideCard()
                    is PttTestResultsCardViewModel.UiState.Shown -> showCard(it)
                }
            }
        }
    }

    private fun hideCard() {
        view?.isVisible = false
        // Clearing the listener stops a hidden card from opening the dialog with the result from
        // an earlier `Shown` state.
        view?.setOnClickListener(null)
    }

    private fun showCard(shown: PttTestResultsCardViewModel.UiState.Shown) {
        requireView().isVisible = true
        updatePttResults(shown.pttTestResult)
    }

    private fun showPttBottomDialog(result: MimiTestResults.MimiPTTTestResult) {
        // Tracking happens before the dialog is created, so the event is recorded even if showing
        // fails afterwards.
        pttVisualizationViewModel.trackProfileLaunchPersonalization()
        PTTResultsBottomDialogFragment
            .instance(result)
            .show(parentFragmentManager, "io.mimi.sdk.profile.personalized.RESULTS_DIALOG")
    }

    private fun updatePttResults(result: MimiTestResults.MimiPTTTestResult) {
        view?.let {
            with(UiUtils) {
                // Each `Shown` emission installs a new handler, so a tap always opens the most
                // recently emitted result; taps are rate-limited by the
                // `SharedThrottler.throttler` instance.
                it.onTap(SharedThrottler.throttler) {
                    showPttBottomDialog(result)
                }
            }
        }
    }
}
