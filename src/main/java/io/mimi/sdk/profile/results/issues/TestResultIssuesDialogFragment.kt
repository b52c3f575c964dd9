/*
 * Shows a bottom sheet that lists test-result issues and lets the user retake the test. The
 * companion factory stores the issues as a serializable array in the fragment arguments, and
 * onViewCreated passes them to a fragment-scoped view model. That view model's retake-availability
 * flow enables or disables the action button, and its events flow turns a retake request into a
 * TEST_FLOW navigation through the activity-scoped navigation view model. onResume and onPause
 * report the screen appearing and disappearing.
 */
package io.mimi.sdk.profile.results.issues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentDialogTestIssuesBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.results.model.TestResultIssueUiData
import io.mimi.sdk.ux.flow.NavigationEvent
import io.mimi.sdk.ux.flow.NavigationEventViewModel
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

class TestResultIssuesDialogFragment : BaseBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The content is attached into the base class's root view, so the returned root already
        // contains the issues layout.
        inflater.inflate(R.layout.mimi_fragment_dialog_test_issues, rootView as ViewGroup, true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast expects the Array written by instance(), so a fragment created without those
        // arguments fails here.
        val issues = (requireArguments().getSerializable(ISSUES) as Array<TestResultIssueUiData>).toList()
        val binding = MimiFragmentDialogTestIssuesBinding.bind(view.findViewById(R.id.testIssuesContentRoot))
        // This must run before issueList is read below, because the count text and the adapter are
        // built from it.
        testResultIssuesDialogViewModel.initialize(issues)

        binding.apply {
            // The size is used both to pick the plural form and as the format argument; for
            // example, 3 issues prints 3.
            issuesCountTv.text = resources.getQuantityString(
                io.mimi.sdk.testflow.R.plurals.mimi_result_issues_bulletin_subtitle_format,
                testResultIssuesDialogViewModel.issueList.size,
                testResultIssuesDialogViewModel.issueList.size
            )
            // With an empty list the recycler gets no adapter, but the count text still shows
            // zero.
            if (testResultIssuesDialogViewModel.issueList.isNotEmpty()) {
                recyclerView.apply {
                    adapter = TestIssuesAdapter(testResultIssuesDialogViewModel.issueList)
                    smoothScrollToPosition(0)
                }
            }
        }

        SnappingCardLayoutManager.attachSnap(binding.recyclerView)

        launchOnLifecycle(Lifecycle.State.CREATED) {
            testResultIssuesDialogViewModel.currentIssuesTestCanBeRetaken.collect {
                binding.actionBtn.setEnabled(it)
            }
        }

        UiUtils.onTap(binding.actionBtn) {
            // The fragment's simple class name is passed to the view model as the origin of the
            // retake.
            testResultIssuesDialogViewModel.retakeTest(TestResultIssuesDialogFragment::class.java.simpleName)
        }
        launchOnLifecycle(Lifecycle.State.CREATED) {
            testResultIssuesDialogViewModel.events.collect {
                when (it) {
                    TestResultIssuesDialogEvents.Initialized -> {
                        // On Initialized, the button is set again from the flow's current value.
                        binding.actionBtn.setEnabled(testResultIssuesDialogViewModel.currentIssuesTestCanBeRetaken.value)
                    }
                    is TestResultIssuesDialogEvents.RetakeTest -> {
                        navigationEventViewModel.launch(NavigationEvent.TEST_FLOW)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        testResultIssuesDialogViewModel.resultIssuesScreenAppears()
    }

    override fun onPause() {
        super.onPause()
        testResultIssuesDialogViewModel.resultIssuesScreenDisappears()
    }

    /**
     * Scoped to this fragment, so the issue list belongs to this dialog instance.
     */
    private val testResultIssuesDialogViewModel: TestResultIssuesDialogViewModel by viewModels()

    /**
     * Scoped to the activity, so the host activity receives the navigation event.
     */
    private val navigationEventViewModel: NavigationEventViewModel by activityViewModels()

    companion object {
        private const val ISSUES = "issues"

        /**
         * Returns a new instance of the [TestResultIssuesDialogFragment] with the given issues set as arguments.
         */
        fun instance(issues: List<TestResultIssueUiData>): TestResultIssuesDialogFragment {
            val fragment = TestResultIssuesDialogFragment()
            val args = Bundle()
            // The list is converted to an array so it can be stored as a Serializable, matching
            // the cast in onViewCreated.
            args.putSerializable(ISSUES, issues.toTypedArray())
            fragment.arguments = args
            return fragment
        }
    }

}
