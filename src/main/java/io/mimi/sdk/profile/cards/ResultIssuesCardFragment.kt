/*
 * Shows a card for problems found in test results. It stays hidden unless the view model's issue
 * state holds issues from a test whose timestamp differs from the last dismissed one.
 * onViewCreated wires the taps and collects resultIssuesState, and each emission sets visibility
 * and passes the converted issues to updateForTestResultIssues, which picks the icon, colour and
 * text. Tapping the card opens an issues dialog, clearing it stores the dismissed timestamp in the
 * activity-scoped shared view model, and the retest action starts the test flow.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.MimiSharedProfileViewModel
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.SharedThrottler
import io.mimi.sdk.profile.databinding.MimiFragmentProfileTestIssuesCardBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.onboarding.ResultIssuesCardViewModel
import io.mimi.sdk.profile.results.issues.TestResultIssuesDialogFragment
import io.mimi.sdk.profile.results.model.TestResultIssueUiData
import io.mimi.sdk.profile.results.model.uiData
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.colorForAttribute

class ResultIssuesCardFragment : Fragment(R.layout.mimi_fragment_profile_test_issues_card) {

  internal val navigationEventViewModel by activityViewModels<NavigationEventViewModel>()

  internal val mimiSharedProfileViewModel by activityViewModels<MimiSharedProfileViewModel> {
    MimiSharedProfileViewModel.Factory
  }

  internal val viewModel by viewModels<ResultIssuesCardViewModel>(ownerProducer = { this })

  private val binding by viewBinding(
    MimiFragmentProfileTestIssuesCardBinding::bind,
  )

  /**
   * A single error among the issues turns the whole card the error colour, and otherwise it uses
   * the warning colour. The result is a theme attribute id, which is resolved to a colour later by
   * colorForAttribute.
   */
  private fun getCardColor(issues: Set<TestResultIssueUiData>): Int {
    return issues.firstOrNull { it.isError }
      ?.let { io.mimi.sdk.ux.R.attr.mimiErrorColor }
      ?: io.mimi.sdk.ux.R.attr.mimiWarningColor
  }

  /**
   * Only a set of exactly one issue uses that issue's own icon. An empty set or several issues
   * fall back to the generic alert drawable.
   */
  private fun getResultIssueIcon(issues: Set<TestResultIssueUiData>): Int {
    return issues.takeIf { it.size == 1 }
      ?.firstOrNull()
      ?.icon
      ?: io.mimi.sdk.testflow.R.drawable.mimi_ic_alert
  }

  /**
   * The same one-issue rule applies here: a single issue shows its short description. Otherwise
   * the plural message is shown with the count, so three issues pass "3" into the string.
   */
  private fun getResultIssueText(issues: Set<TestResultIssueUiData>): String {
    return issues.takeIf { it.size == 1 }
      ?.firstOrNull()
      ?.shortDescription
      ?.let { getString(it) }
      ?: getString(
        R.string.mimi_result_issues_notification_body_multiple,
        issues.size.toString(),
      )
  }

  private fun showInaccurateResults() {
    // Reads the current snapshot instead of collecting, so nothing opens while the state is null.
    viewModel.resultIssuesState.value
      ?.let { it.uiData() }
      ?.let {
        TestResultIssuesDialogFragment.instance(it)
          .show(parentFragmentManager, "io.mimi.sdk.profile.personalized.TEST_ISSUES_DIALOG")
      }
  }

  /**
   * Runs on every state emission and reads the binding, so it needs a live view.
   */
  internal fun updateForTestResultIssues(issues: Set<TestResultIssueUiData>) {
    val hasMultipleIssues = issues.size > 1
    with(UiUtils) {
      binding.apply {
        profileWarnCard.iconIv.setImageResource(getResultIssueIcon(issues))
        profileWarnCard.root.run {
          val bgColor = getCardColor(issues)
          setCardBackgroundColor(requireContext().colorForAttribute(bgColor))
        }
        profileWarnCard.messageTv.text = getResultIssueText(issues)
        testAgainTv.apply {
          // Unlike the taps in onViewCreated, this tap is not throttled. It records the launch
          // with this class's simple name and then asks the activity-level navigation to open the
          // test flow.
          onTap {
            binding.root.close(true)
            viewModel.launchTest(ResultIssuesCardFragment::class.java.simpleName)
            navigationEventViewModel.launch(NavigationEvent.TEST_FLOW)
          }
          // Retesting is offered only when there is at most one issue.
          visibility = if (hasMultipleIssues) View.GONE else View.VISIBLE
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Starts hidden so the card does not show before the first state arrives.
    view.visibility = View.GONE
    with(UiUtils) {
      binding.apply {
        profileWarnCard.cardView.onTap(SharedThrottler.throttler) {
          showInaccurateResults()
        }
        clearTv.onTap(SharedThrottler.throttler) {
          view.visibility = View.GONE
          // Remember which issues were dismissed so the card stays hidden for them
          mimiSharedProfileViewModel.lastHiddenTestResultIssuesTimestamp =
            viewModel.resultIssuesState.value?.mostRecentTestWithIssuesTimestamp
          Unit
        }
      }
    }
    launchOnLifecycle(Lifecycle.State.CREATED) {
      viewModel.resultIssuesState.collect { testResultIssuesData ->
        // Hidden when there are no issues or the current issues were dismissed
        view.visibility = if (
          testResultIssuesData?.let {
            // For example, after a dismissal the stored timestamp equals the latest one, so the
            // card stays hidden. A newer test with issues brings a different timestamp and shows
            // the card again. A null state also hides it.
            it.mostRecentTestWithIssuesTimestamp ==
              mimiSharedProfileViewModel.lastHiddenTestResultIssuesTimestamp
          } ?: true
        ) View.GONE else View.VISIBLE
        // Contents are refreshed even while the card is hidden.
        testResultIssuesData?.run {
          updateForTestResultIssues(this.uiData().toSet())
        }
      }
    }
  }
}
