/*
 * Loads headphones from MimiCore.testsController into a RecyclerView next to a fixed uncalibrated
 * option, and passes the user's choice to onHeadphoneSelected before moving the flow to its next
 * location. onCreate binds the content and footer sections first; onFragmentCreated then builds
 * views, observers and the first load, which all depend on those sections. Two LiveData values,
 * the headphone list and the current selection, are the shared state, and every change to either
 * re-runs updateViews. Failed loads are counted, and from the fourth failure on a dialog offers to
 * continue uncalibrated or to finish the activity.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.analytics.Reason
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCalibrationInfoUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadAttemptUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesSelectionAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesSelectionUseCase
import io.mimi.sdk.ux.flow.ButtonFooterSection
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Each tracking use case is held as a callable and invoked directly at the matching UI or loading
 * event, and the step's footer button starts with the next label.
 */
internal class SetUpHeadphonesSelectionStep(
    ctx: Context,
    private val onHeadphoneSelected: (Headphone?) -> Unit,
    private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
    private val trackTestSetupHeadphonesSelectionAppearsUseCase: TrackTestSetupHeadphonesSelectionAppearsUseCase,
    private val trackTestSetupHeadphonesLoadAttemptUseCase: TrackTestSetupHeadphonesLoadAttemptUseCase,
    private val trackTestSetupHeadphonesLoadUseCase: TrackTestSetupHeadphonesLoadUseCase,
    private val trackTestSetupHeadphonesSelectionUseCase: TrackTestSetupHeadphonesSelectionUseCase,
    private val trackTestSetupHeadphonesLoadFailureUseCase: TrackTestSetupHeadphonesLoadFailureUseCase,
    private val trackTestSetupHeadphonesCalibrationInfoUseCase: TrackTestSetupHeadphonesCalibrationInfoUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase
) : BaseSimpleStep(
    BaseSimpleStepData(
        SimpleStepData(
            ToolbarData(ctx.getString(R.string.mimi_flow_setup_title), true),
            footerText = ctx.getString(R.string.mimi_generic_action_next),
        )
    )
) {

    override val contentSectionCls: KClass<SetUpHeadphonesSelectionContentSection> =
        SetUpHeadphonesSelectionContentSection::class

    /**
     * Taken from the fragment in onFragmentCreated, not from the constructor parameter, and used
     * to build both dialogs.
     */
    private lateinit var ctx: Context
    private lateinit var contentSection: SetUpHeadphonesSelectionContentSection
    private lateinit var footerSection: ButtonFooterSection
    private lateinit var view: Fragment
    private lateinit var interruptionDialogManager: InterruptionDialogManager
    /**
     * Counts failed loads for the whole life of the step and is reset only in onDestroy, so
     * failures add up across reloads and across any successful load in between.
     */
    private var attemptsCount = 0
    /**
     * Holds the most recently launched load so onDestroy can cancel it.
     */
    private var job: Job? = null

    private val headphonesList = MutableLiveData<List<Headphone>>(emptyList())
    private val selectedHeadphone = MutableLiveData<Headphone?>(null)
    /**
     * The adapter shares the selection LiveData, gets reloadHeadphones as its retry action, and
     * reports row clicks by position.
     */
    private val headphonesAdapter = SelectHeadphonesAdapter(
        selectedHeadphone,
        ::reloadHeadphones,
        { onHeadphoneClicked(it) }
    )

    /**
     * Sentinel for the uncalibrated choice; isUncalibratedSelected detects it by == comparison
     * with the current selection.
     */
    private val uncalibratedHeadphone =
        Headphone(null, Headphone.ConnectionType.OTHER, null, null, null, null, null)

    private val isUncalibratedSelected
        get() = selectedHeadphone.value == uncalibratedHeadphone

    override fun onCreate(
        activity: Activity, toolbar: Section?,
        content: Section?, footer: Section?
    ) {
        super.onCreate(activity, toolbar, content, footer)
        // Both casts assume the flow supplies a content section of contentSectionCls and a
        // ButtonFooterSection; any other type throws ClassCastException.
        contentSection = content as SetUpHeadphonesSelectionContentSection
        contentSection.initializeBinding()
        footerSection = footer as ButtonFooterSection
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting here lets a recreated step start counting failures from zero.
        attemptsCount = 0
        job?.cancel()
    }

    override fun onFragmentCreated(fragment: Fragment) {
        super.onFragmentCreated(fragment)
        this.view = fragment
        ctx = view.requireContext()
        val activity = fragment.requireActivity()
        interruptionDialogManager = InterruptionDialogManager(
            fragment,
            BottomDialogManager(activity),
            null,
            InterruptionManager.Config(true),
            MutableInterruptionData(),
            null,
            trackTestInterruptionStartUseCase,
            trackTestInterruptionFinishUseCase
        )
        setupViews()
        setupObservables()
        loadHeadphones()
    }

    override fun onResume() {
        super.onResume()
        trackTestSetupHeadphonesSelectionAppearsUseCase()
    }

    /**
     * Launched in the fragment's lifecycleScope, so the load is cancelled with the fragment. With
     * delayLoadingStateOnError true, a failure keeps the skeletons visible for one more second.
     */
    private fun loadHeadphones(delayLoadingStateOnError: Boolean = false) {
        job = view.lifecycleScope.launch {
            trackTestSetupHeadphonesLoadAttemptUseCase()
            try {
                try {
                    // Entering the loading state also clears the selection, which disables the
                    // footer through the observer.
                    showLoadingState(true)
                    headphonesList.value = MimiCore.testsController.loadHeadphones()
                    trackTestSetupHeadphonesLoadUseCase()
                } catch (exception: MimiCoreException) {
                    // Example: the first three failures only hide the skeletons; the fourth makes
                    // attemptsCount 4, and that failure and every later one open the retry dialog.
                    attemptsCount++
                    headphonesList.value = null
                    trackTestSetupHeadphonesLoadFailureUseCase(exception)
                    if (delayLoadingStateOnError) {
                        // Keep the loading state shown for a moment before hiding it.
                        delay(1000)
                    }
                    if (attemptsCount >= 4) {
                        showLoadErrorDialog()
                    }
                }
            } finally {
                // Runs on success, on failure, on any other exception and on cancellation, so the
                // skeletons are always hidden when the coroutine ends.
                showLoadingState(false)
            }
        }
    }

    /**
     * Given to the adapter as its retry action, so a user-triggered reload always uses the delayed
     * error state.
     */
    private fun reloadHeadphones() = loadHeadphones(true)

    private fun onHeadphoneClicked(i: Int) {
        // Indexes the current list by adapter position; if the list is null, the selection becomes
        // null.
        selectedHeadphone.value = headphonesList.value?.get(i)
    }

    /**
     * Marks the uncalibrated row and stores the sentinel, then shows the warning. With moveToNext,
     * the warning's continue button reports the choice, tracks it and advances; without it, the
     * dialog only informs.
     */
    private fun selectUncalibratedHeadphones(moveToNext: Boolean = false) {
        contentSection.binding.run {
            uncalibratedHeadphoneRB.isChecked = true
            uncalibratedHeadphoneItemView.isSelected = true
            selectedHeadphone.value = uncalibratedHeadphone
            if (moveToNext) {
                showUncalibratedWarning {
                    onHeadphoneSelected(selectedHeadphone.value)
                    // The first argument is false here, since the sentinel was just stored as the
                    // selection.
                    trackTestSetupHeadphonesSelectionUseCase(!isUncalibratedSelected, selectedHeadphone.value)
                    flowCoordinator.jumpTo(FlowLocation.Next)
                }
            } else {
                showUncalibratedWarning()
            }
        }
    }

    private fun setupObservables() = view.run {
        // Bound to viewLifecycleOwner so updates stop once the fragment's view is destroyed.
        headphonesList.observe(viewLifecycleOwner) {
            headphonesAdapter.headphonesList = it
            updateViews()
        }
        selectedHeadphone.observe(viewLifecycleOwner) { updateViews() }
    }

    private fun setupViews() = contentSection.binding.run {
        calibratedHeadphonesRV.layoutManager =
            LinearLayoutManager(calibratedHeadphonesRV.context, RecyclerView.VERTICAL, false)
        calibratedHeadphonesRV.adapter = headphonesAdapter
        uncalibratedHeadphoneItemView.setOnClickListener { selectUncalibratedHeadphones() }
        // updateViews enables the footer only while a selection exists, so this path normally
        // passes a non-null headphone; here the flow jumps before the selection is tracked.
        footerSection.onClick {
            onHeadphoneSelected(selectedHeadphone.value)
            flowCoordinator.jumpTo(FlowLocation.Next)
            trackTestSetupHeadphonesSelectionUseCase(!isUncalibratedSelected, selectedHeadphone.value)
        }
    }

    /**
     * Shown only after four or more failed loads; it offers to continue uncalibrated or to leave
     * the flow.
     */
    private fun showLoadErrorDialog() {
        AlertDialog.Builder(ctx, io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setTitle(R.string.mimi_flow_setup_headphone_selection_alert_retry_title)
            .setMessage(R.string.mimi_flow_setup_headphone_selection_alert_retry_message)
            .setPositiveButton(
                R.string.mimi_flow_setup_headphone_selection_alert_retry_action_continue
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
                selectUncalibratedHeadphones(moveToNext = true)
            }
            .setNegativeButton(
                R.string.mimi_flow_setup_headphone_selection_alert_retry_action_exit
            ) { dialogInterface, _ ->
                trackTestFlowAbortUseCase(Reason.HEADPHONE_LOAD_FAILURE)
                dialogInterface.dismiss()
                // Finishing the hosting activity ends the whole flow, not just this step.
                view.requireActivity().finish()
            }
            .show()
    }

    private fun showLoadingState(loading: Boolean) {
        if (loading) {
            // Clearing the selection on entry means a reload always asks the user to choose again.
            selectedHeadphone.value = null
        }
        contentSection.binding.run {
            headphoneSkeletonView.root.visibility = if (loading) View.VISIBLE else View.GONE
            uncalibratedSkeletonView.root.visibility = if (loading) View.VISIBLE else View.GONE
            calibratedHeadphonesRV.visibility = if (loading) View.GONE else View.VISIBLE
            uncalibratedHeadphoneItemView.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }

    /**
     * Not cancelable, so it closes only through its continue button, which runs passAction when
     * one is given.
     */
    private fun showUncalibratedWarning(passAction: (() -> Unit)? = null) {
        AlertDialog.Builder(ctx, io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setCancelable(false)
            .setTitle(R.string.mimi_flow_setup_headphone_selection_alert_uncalibrated_title)
            .setMessage(R.string.mimi_flow_setup_headphone_selection_alert_uncalibrated_message)
            .setPositiveButton(
                R.string.mimi_flow_setup_headphone_selection_alert_uncalibrated_action_continue
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
                passAction?.invoke()
            }
            .show()

        // The calibration-info event is tracked when the dialog is shown, not when it is
        // confirmed.
        trackTestSetupHeadphonesCalibrationInfoUseCase()
    }

    /**
     * Called by both observers; notifyDataSetChanged rebinds every row so the adapter redraws its
     * selection marks from the shared LiveData.
     */
    private fun updateViews() = contentSection.binding.run {
        val selected = isUncalibratedSelected
        uncalibratedHeadphoneRB.isChecked = selected
        uncalibratedHeadphoneItemView.isSelected = selected
        footerSection.setEnableButton(selectedHeadphone.value != null)
        headphonesAdapter.notifyDataSetChanged()
    }
}
