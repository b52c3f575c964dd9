/*
 * Shows one PTT test result in a full-height bottom sheet. instance() writes the result as JSON
 * into the fragment arguments, and pttResults reads it back when the view is created.
 * onViewCreated binds the layout, gives the results view the result and two callbacks, and then
 * stores the binding for onPause. A test-again request goes to the activity-scoped shared view
 * model, and an issues tap opens a separate issues dialog on the parent fragment manager.
 */
package io.mimi.sdk.profile.results.ptt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import io.mimi.sdk.core.moshi
import io.mimi.sdk.profile.MimiSharedProfileViewModel
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentDialogBottomPttResultsBinding
import io.mimi.sdk.profile.results.issues.TestResultIssuesDialogFragment
import io.mimi.sdk.profile.results.model.TestResultIssuesData
import io.mimi.sdk.profile.results.model.uiData
import io.mimi.sdk.profile.utils.rootViewForViewBindings
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.widget.BaseBottomSheetDialogFragment

/**
 * This is a bottom sheet dialog fragment used to show the results to the user, inside the main PTT flow
 */
internal class PTTResultsBottomDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set only at the end of onViewCreated, so it must be assigned before onPause reads it.
     */
    private lateinit var binding: MimiFragmentDialogBottomPttResultsBinding

    private val mimiSharedProfileViewModel: MimiSharedProfileViewModel by activityViewModels { MimiSharedProfileViewModel.Factory }

    override val fullHeight: Boolean = true

    /**
     * Starts as a no-op, so onDismiss can call it without a null check.
     */
    private var onDismissFun: () -> Unit = {}

    private val pttResultsBundler = PttResultsBundler(
        SerializeTestResultJsonUseCaseMoshi(moshi.adapter(MimiPTTTestResult::class.java)),
        DeserializeTestResultJsonUseCaseMoshi(moshi.adapter(MimiPTTTestResult::class.java))
    )

    /**
     * Deserializes the arguments again on every read. It throws IllegalStateException when the
     * arguments hold no PTT JSON under the key.
     */
    private val pttResults: MimiPTTTestResult
        get() = pttResultsBundler.getValue(requireArguments(), EXTRA_PTT_TEST_RESULTS)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base sheet's view is cast to ViewGroup and the results layout is attached inside it,
        // so the returned view holds both.
        val parent = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.mimi_fragment_dialog_bottom_ptt_results, parent, true)
        return parent
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissFun()
        super.onDismiss(dialog)
    }

    override fun onPause() {
        // Audio is stopped only when the pause does not come from removing the fragment.
        if (!isRemoving) {
            binding.pttResultsView.stopMediaPlayerAudio()
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = MimiFragmentDialogBottomPttResultsBinding.bind(view.rootViewForViewBindings)

        with(UiUtils) {
            binding.closeBtn.onTap {
                dismiss()
            }
        }

        binding.pttResultsView.pttResult = pttResults
        binding.pttResultsView.testAgainRequestDispatcher = {
            mimiSharedProfileViewModel.startTestFlowNavigation()
        }
        binding.pttResultsView.onTestIssuesClicked = {
            openTestIssuesDialog(it)
        }

        // Assigned last, after the results view has its result and callbacks.
        this.binding = binding
    }

    private fun openTestIssuesDialog(data: TestResultIssuesData) {
        TestResultIssuesDialogFragment.instance(data.uiData()).show(
            parentFragmentManager,
            "io.mimi.sdk.profile.personalized.TEST_ISSUES_DIALOG"
        )
    }

    /**
     * Sets an optional method for when the dialog is dismissed
     *
     * @param dismissFun to be called on dismiss
     */
    fun setOnDismissListener(dismissFun: () -> Unit = {}) {
        onDismissFun = dismissFun
    }

    companion object {
        private const val EXTRA_PTT_TEST_RESULTS = "extra_ptt_test_results"

        /**
         * Creates a new instance of this bottom dialog.
         *
         * @param latestTestResult the result to be presented to the user
         * @return the new instance of the dialog
         */
        fun instance(
            latestTestResult: MimiPTTTestResult
        ): PTTResultsBottomDialogFragment {
            // Uses the new instance's own bundler, so the serializer here matches the deserializer
            // that pttResults uses later.
            return PTTResultsBottomDialogFragment().apply {
                arguments = Bundle().also {
                    pttResultsBundler.putValue(it, EXTRA_PTT_TEST_RESULTS, latestTestResult)
                }
            }
        }
    }
}
