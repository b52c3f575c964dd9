/*
 * Shows the personalized profile screen and reacts to two activity-scoped streams. Navigation
 * events open the login, sign-up or connect-device dialogs, or start the test flow. Visualization
 * results open a bottom-sheet results dialog for MT or PTT results, or close open dialogs when the
 * value is null. Each results dialog is shown in the child fragment manager under one tag, after
 * any dialog under either tag is dismissed, so a new sheet replaces the old one. The disclaimer
 * button shows the disclaimer and reports this to the profile view model.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.authflow.AuthFlow
import io.mimi.sdk.profile.MimiSharedProfileViewModel
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentProfilePersonalizedBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.personalized.visualization.TestResultsVisualization
import io.mimi.sdk.profile.results.mt.PersonalizationResultsWithLevelsBottomDialogFragment
import io.mimi.sdk.profile.results.ptt.PTTResultsBottomDialogFragment
import io.mimi.sdk.profile.results.shared.showDisclaimer
import io.mimi.sdk.profile.testflow.VisualizationResultViewModel
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils
import kotlinx.coroutines.flow.collect

internal class PersonalizedProfileFragment :
    Fragment(R.layout.mimi_fragment_profile_personalized) {

    private val binding by viewBinding(MimiFragmentProfilePersonalizedBinding::bind)

    /**
     * These view models are scoped to the activity, so other fragments of the same activity can
     * use the same instances.
     */
    private val visualizationResultViewModel: VisualizationResultViewModel by activityViewModels()

    private val personalizedProfileViewModel: PersonalizedProfileViewModel by activityViewModels()
    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()
    /**
     * Built with MimiSharedProfileViewModel.Factory instead of the default factory.
     */
    private val mimiSharedProfileViewModel: MimiSharedProfileViewModel by activityViewModels {
        MimiSharedProfileViewModel.Factory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationEventViewModel.observeEvents(viewLifecycleOwner) { event ->
            handleNavigationEvent(event)
        }

        // Results are collected through launchOnLifecycle with the STARTED state, so the
        // collection is tied to the lifecycle and not to a single call.
        launchOnLifecycle(Lifecycle.State.STARTED) {
            visualizationResultViewModel.visualizationResult
                .collect { visualization ->
                    handleVisualization(visualization)
                }
        }

        setupDisclaimer()
    }

    private fun dismissAllPreviousTestDialogs() {
        dismissPreviousTestIssuesDialogs()
        dismissPreviousResultsDialogs()
    }

    /**
     * findFragmentByTag gives null when no dialog carries the tag, and as? gives null for a
     * fragment of another type, so dismiss is then skipped.
     */
    private fun dismissPreviousResultsDialogs() {
        (childFragmentManager.findFragmentByTag(TAG_RESULTS_DIALOG) as? BottomSheetDialogFragment)
            ?.dismiss()
    }

    private fun dismissPreviousTestIssuesDialogs() {
        (childFragmentManager.findFragmentByTag(TAG_TEST_ISSUES_DIALOG) as? BottomSheetDialogFragment)
            ?.dismiss()
    }

    private fun handleNavigationEvent(event: NavigationEvent) {
        // Only these four events are handled here; every other NavigationEvent value falls to else
        // and is ignored.
        when (event) {
            NavigationEvent.AUTH_FLOW -> {
                startAuthFlow()
            }
            NavigationEvent.SIGNUP_FLOW -> {
                startSignUpFlow()
            }
            // The test flow is started by the shared profile view model, not through AuthFlow like
            // the other three events.
            NavigationEvent.TEST_FLOW -> startFlowForResults()
            NavigationEvent.CONNECT_DEVICE_FLOW -> {
                startConnectDeviceFlow()
            }
            else -> Unit
        }
    }

    private fun handleVisualization(visualization: TestResultsVisualization?) {
        when (visualization) {
            is TestResultsVisualization.MT -> {
                openMtTestResultsDialog(visualization)
            }
            is TestResultsVisualization.PTT -> {
                openPttTestResultsDialog(visualization)
            }
            // A null visualization means there is no result to show, so any open results or
            // test-issues sheet is closed.
            null -> {
                dismissAllPreviousTestDialogs()
            }
        }
    }

    private fun openMtTestResultsDialog(visualization: TestResultsVisualization.MT) {
        openResultsDialog(
            PersonalizationResultsWithLevelsBottomDialogFragment.instance(
                visualization.visualization.levels
            )
        )
    }

    private fun openPttTestResultsDialog(visualization: TestResultsVisualization.PTT) {
        openResultsDialog(
            PTTResultsBottomDialogFragment.instance(visualization.pttTestResult)
        )
    }

    /**
     * Dismissing first keeps an earlier sheet from staying under the new one, since each results
     * sheet reuses TAG_RESULTS_DIALOG.
     */
    private fun openResultsDialog(fragment: BottomSheetDialogFragment) {
        dismissAllPreviousTestDialogs()
        fragment.show(childFragmentManager, TAG_RESULTS_DIALOG)
    }

    private fun setupDisclaimer() {
        UiUtils.onTap(binding.onboardedCardList.disclaimerBtn) {
            val title = resources.getString(R.string.mimi_disclaimer_title)
            val body = resources.getString(R.string.mimi_disclaimer_body)
            showDisclaimer(title, body)
            // The view model is told only after showDisclaimer has been called with the two string
            // resources.
            personalizedProfileViewModel.disclaimerShown()
        }
    }

    private fun startAuthFlow() {
        AuthFlow.showLoginDialog(requireActivity())
    }

    private fun startConnectDeviceFlow() {
        AuthFlow.showConnectDeviceDialog(requireActivity())
    }

    private fun startFlowForResults() = mimiSharedProfileViewModel.startTestFlowNavigation()

    private fun startSignUpFlow() {
        AuthFlow.showSignUpDialog(requireActivity())
    }

    /**
     * Tags only for lookups in childFragmentManager; this fragment shows dialogs only under
     * TAG_RESULTS_DIALOG and only dismisses under TAG_TEST_ISSUES_DIALOG.
     */
    private companion object {

        const val TAG_RESULTS_DIALOG = "io.mimi.sdk.profile.personalized.RESULTS_DIALOG"
        const val TAG_TEST_ISSUES_DIALOG = "io.mimi.sdk.profile.personalized.TEST_ISSUES_DIALOG"
    }
}
