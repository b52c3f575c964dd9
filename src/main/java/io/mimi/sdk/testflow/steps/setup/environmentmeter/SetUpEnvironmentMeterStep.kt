/*
 * Drives the environment-noise setup step of the test flow: it asks for microphone permission,
 * runs an ambient loudness meter and lets the user move on once a verdict exists. Each lifecycle
 * callback rebuilds the title, subtitle, content, button label and click action from whether
 * RECORD_AUDIO is granted, so one screen switches between a permission prompt and a live meter.
 * The meter controller publishes level and verdict values to observers that feed the content
 * section and enable the footer button. Pressing Next with a non-QUIET verdict shows a
 * confirmation dialog before jumping to the next flow location. Pausing stops the meter and
 * reports the last verdict to the callback.
 */
package io.mimi.sdk.testflow.steps.setup.environmentmeter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.MutableInterruptionData
import io.mimi.sdk.testflow.shared.BottomDialogManager
import io.mimi.sdk.testflow.shared.InterruptionDialogManager
import io.mimi.sdk.testflow.shared.InterruptionManager
import io.mimi.sdk.testflow.shared.environmentmeter.EnvironmentMeterController
import io.mimi.sdk.testflow.shared.environmentmeter.HteAmbientMonitor
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.TitleSubtitleHeaderSection
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupActivationFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupDevicePromptViewEffectsExplainerUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupEnvironmentPromptAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupEnvironmentSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupMicPermissionFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupMicPermissionRequestUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupStartUseCase
import io.mimi.sdk.testflow.steps.hearingtest.test.makeConfirmationDialog
import io.mimi.sdk.testflow.steps.setup.audioeffects.AudioEffectsExplanationStep
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.FooterSection
import io.mimi.sdk.ux.flow.view.Section

import kotlin.reflect.KClass

/**
 * Built with a fixed toolbar title, header, Next footer text and mic-permission subtitle;
 * setupViews overwrites these texts once the views exist. The analytics use cases are invoked at
 * the matching points below, and the last three are also passed to the audio effects sub-flow and
 * the interruption dialog manager.
 */
@Suppress("IncorrectFormatting")
internal class SetUpEnvironmentMeterStep(
    context: Context,
    private val onEnvironmentReadingFinish: (AmbientLoudnessRating) -> Unit,
    private val trackTestSetupEnvironmentPromptAppearUseCase: TrackTestSetupEnvironmentPromptAppearUseCase,
    private val trackTestSetupMicPermissionRequestUseCase: TrackTestSetupMicPermissionRequestUseCase,
    private val trackTestSetupMicPermissionFailureUseCase: TrackTestSetupMicPermissionFailureUseCase,
    private val trackTestSetupEnvironmentSetUseCase: TrackTestSetupEnvironmentSetUseCase,
    private val trackTestSetupActivationFailureUseCase: TrackTestSetupActivationFailureUseCase,
    private val trackTestSetupStartUseCase: TrackTestSetupStartUseCase,
    private val trackTestSetupDevicePromptViewEffectsExplainerUseCase: TrackTestSetupDevicePromptViewEffectsExplainerUseCase,
    private val trackTestInterruptionStartUseCase: TrackTestInterruptionStartUseCase,
    private val trackTestInterruptionFinishUseCase: TrackTestInterruptionFinishUseCase
) : BaseSimpleStep(
    data = BaseSimpleStepData(
        data = SimpleStepData(
            toolbarData = ToolbarData(
                title = context.getString(R.string.mimi_flow_setup_title)
            ),
            headerText = context.getString(R.string.mimi_flow_setup_environment_header),
            footerText = context.getString(R.string.mimi_generic_action_next)
        ),
        subtitle = context.getString(R.string.mimi_flow_setup_environment_description_mic_permission)
    )
) {

    private val log: Log by Log
    /**
     * Set by showLoudWarningDialog so that the shared cancel handler can dismiss it.
     */
    private var dialog: AlertDialog? = null

    /**
     * Assigned in onCreate. Header and content use safe casts, so they are null for other section
     * types, and every use goes through ?. so a missing section is skipped without error.
     */
    private var headerSection: TitleSubtitleHeaderSection? = null
    private var footerSection: FooterSection? = null
    private var contentSection: SetUpEnvironmentMeterContentSection? = null

    /**
     * Set in onFragmentCreated; setupMeterObservers reads its viewLifecycleOwner, so setupViews
     * must not run before that callback.
     */
    private lateinit var currentFragment: Fragment

    /**
     * Also initialised in onFragmentCreated. hasPermission reads it, so every method that checks
     * the permission needs onFragmentCreated to have run first, or the lateinit access throws.
     */
    private lateinit var permissionController: PermissionController

    /**
     * Created on first use with a new HteAmbientMonitor, then reused across every pause and resume
     * of this step.
     */
    private val meterManager: EnvironmentMeterController by lazy {
        EnvironmentMeterController(
            context = context,
            ambientMonitor = HteAmbientMonitor()
        )
    }

    /**
     * Resource ids shared by the plain permission explanation and the settings explanation shown
     * from onRequestPermissionsResult.
     */
    private val explanationData by lazy {
        ExplanationData(
            title = R.string.mimi_alert_permission_mic_denied_title,
            message = R.string.mimi_alert_permission_mic_denied_message,
            cancelActionString = R.string.mimi_generic_action_cancel,
            requestPermissionActionString = R.string.mimi_flow_setup_environment_action_mic_permission,
            openSettingsActionString = R.string.mimi_interruption_headphones_troubleshoot_action_settings
        )
    }

    private lateinit var interruptionDialogManager: InterruptionDialogManager

    private companion object {
        /**
         * Passed to requestPermission and matched in onRequestPermissionsResult; results carrying
         * any other code are ignored by this step.
         */
        const val RECORD_AUDIO_REQUEST_CODE = 1
    }

    override val contentSectionCls: KClass<SetUpEnvironmentMeterContentSection>
        get() = SetUpEnvironmentMeterContentSection::class

    /**
     * Returns a new listener on each call. Cancelling a warning restarts the meter through
     * resumeMeter, so the user can take a new reading, then dismisses the stored dialog.
     */
    private fun onCancelDialog(): (DialogInterface, Int) -> Unit = { _, _ ->
        resumeMeter()
        dialog?.dismiss()
    }

    /**
     * Not cancellable, so the user must choose cancel, which restarts the meter, or continue,
     * which advances the flow despite the loud reading.
     */
    private fun showLoudWarningDialog() {
        dialog = AlertDialog.Builder(context, io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setCancelable(false)
            .setTitle(
                context.getString(R.string.mimi_flow_setup_environment_alert_level_loud_title)
            )
            .setMessage(
                context.getString(R.string.mimi_flow_setup_environment_alert_level_loud_message)
            )
            .setNegativeButton(
                context.getText(R.string.mimi_flow_setup_environment_alert_level_loud_action_cancel),
                onCancelDialog()
            )
            .setPositiveButton(
                R.string.mimi_flow_setup_environment_alert_level_loud_action_continue
            ) { _, _ ->
                gotToNextStep()
            }.show()
    }

    /**
     * Tracks the current verdict, if the content section has one, before jumping; with no verdict
     * the jump still happens but nothing is tracked.
     */
    private fun gotToNextStep() {
        contentSection?.warningType?.also {
            trackTestSetupEnvironmentSetUseCase(it)
        }
        flowCoordinator.jumpTo(FlowLocation.Next)
    }

    /**
     * Offers the same continue path as the loud dialog; it passes null as the negative label while
     * still attaching the cancel listener.
     */
    private fun showOkWarningDialog() {
        AlertDialog.Builder(context, io.mimi.sdk.ux.R.style.Dialog_Mimi)
            .setCancelable(false)
            .setTitle(
                context.getString(R.string.mimi_flow_setup_environment_alert_level_ok_title)
            )
            .setMessage(
                context.getString(R.string.mimi_flow_setup_environment_alert_level_ok_message)
            )
            .setNegativeButton(
                null,
                onCancelDialog()
            )
            .setPositiveButton(
                R.string.mimi_flow_setup_environment_alert_level_ok_action_continue
            ) { _, _ ->
                gotToNextStep()
            }.show()
    }

    /**
     * Runs whenever the meter publishes a new verdict; the content section stores it, and later
     * reads it back as warningType.
     */
    private val loudnessRateObserver =
        Observer<AmbientLoudnessRating> { ambientLoudnessVerdict ->
            contentSection?.updateLoudnessRate(ambientLoudnessVerdict)
            // Any verdict enables the Next button. A LOUD verdict is handled by the warning dialog
            // shown on click.
            footerSection?.setEnableButton(true)
        }

    /**
     * Forwards each level reading to the content section for display; it never changes the button
     * state.
     */
    private val loudnessLevelObserver =
        Observer<Float> { loudnessLevel ->
            contentSection?.updateLoudnessLevel(loudnessLevel)
        }

    /**
     * Shown when the meter cannot start. Exit casts context to Activity and finishes it; retry
     * calls resumeMeter again, which shows this dialog again if starting still fails.
     */
    private fun showMicrophoneInUseErrorDialog() {
        makeConfirmationDialog(
            ctx = context,
            titleRes = R.string.mimi_interruption_microphone_in_use_title,
            messageRes = R.string.mimi_interruption_microphone_in_use_desc,
            positiveRes = R.string.mimi_flow_setup_environment_action_exit_setup,
            negativeRes = R.string.mimi_generic_action_retry,
            onPositive = { (context as Activity).finish() },
            onNegative = { resumeMeter() }
        ).show()
    }

    /**
     * Sets up the controller, then starts it without recording. An UnsupportedOperationException
     * from start is logged, tracked as an activation failure and turned into the retry or exit
     * dialog instead of propagating.
     */
    private fun resumeMeter() {
        meterManager.setup()
        try {
            meterManager.start(recording = false)
        } catch (e: UnsupportedOperationException) {
            log.d(e.message)
            trackTestSetupActivationFailureUseCase(e)
            showMicrophoneInUseErrorDialog()
        }
    }

    /**
     * True for OK and LOUD, and also while no verdict exists, because null is not QUIET. A press
     * before any reading therefore goes to showWarningDialog, which then does nothing.
     */
    private fun showWarning(): Boolean {
        return contentSection?.warningType != AmbientLoudnessRating.QUIET
    }

    /**
     * Chooses the dialog by verdict. QUIET needs nothing here, since showWarning already sends
     * that case to gotToNextStep.
     */
    private fun showWarningDialog() {
        contentSection?.warningType?.also { ambientLoudnessVerdict ->
            when (ambientLoudnessVerdict) {
                AmbientLoudnessRating.OK -> {
                    showOkWarningDialog()
                }
                AmbientLoudnessRating.LOUD -> {
                    showLoudWarningDialog()
                }
                AmbientLoudnessRating.QUIET -> Unit
            }
        }
    }

    /**
     * Queried afresh on each call, so every branching method below follows the current grant
     * state.
     */
    private fun hasPermission() = permissionController.hasPermission(Manifest.permission.RECORD_AUDIO)

    /**
     * With permission the subtitle describes the environment check; without it the text explains
     * why the microphone is needed.
     */
    private fun setSubtitle() {
        val subtitle = if (hasPermission()) {
            context.getString(R.string.mimi_flow_setup_environment_description)
        } else {
            context.getString(R.string.mimi_microphone_permission_alert_description)
        }
        headerSection?.setSubtitle(subtitle)
    }

    /**
     * Switches the header between the environment title and the permission prompt title, following
     * the same rule as the subtitle.
     */
    private fun setTitle() {
        val title = if (hasPermission()) {
            context.getString(R.string.mimi_flow_setup_environment_header)
        } else {
            context.getString(R.string.mimi_microphone_permission_alert_title)
        }
        headerSection?.setTitle(title)
    }

    /**
     * Without permission the button requests it. With permission it advances directly on QUIET and
     * shows a warning first otherwise; for example, a LOUD verdict goes showWarning, then
     * showWarningDialog, then showLoudWarningDialog.
     */
    private fun setButtonAction() {
        footerSection?.apply {
            onClick {
                if (hasPermission()) {
                    if (showWarning()) {
                        showWarningDialog()
                    } else {
                        gotToNextStep()
                    }
                } else {
                    requestPermissions()
                }
            }
        }
    }

    /**
     * Shows the meter group once permission is granted and the permission group until then.
     */
    private fun setContent() {
        if (hasPermission()) {
            contentSection?.showNoiseMeterGroup()
        } else {
            contentSection?.showMicPermissionGroup()
        }
    }

    /**
     * Each setter reads hasPermission itself, so calling this again after a grant switches the
     * whole screen over. Observer registration needs currentFragment to be set.
     */
    private fun setupViews() {
        setupMeterObservers()
        setButtonLabel()
        setButtonAction()
        setTitle()
        setSubtitle()
        setContent()
    }

    /**
     * Observers are bound to the fragment's view lifecycle owner. Without permission nothing is
     * registered, so the meter cannot feed the UI until a later setupViews call after the grant.
     */
    private fun setupMeterObservers() {
        if (hasPermission()) {
            meterManager.loudnessLevel.observe(currentFragment.viewLifecycleOwner, loudnessLevelObserver)
            meterManager.loudnessRate.observe(currentFragment.viewLifecycleOwner, loudnessRateObserver)
        }
    }

    private fun setButtonLabel() {
        val label = if (hasPermission()) {
            context.getString(R.string.mimi_generic_action_next)
        } else {
            context.getString(R.string.mimi_flow_setup_environment_action_mic_permission)
        }
        footerSection?.setTitle(label)
    }

    /**
     * Public so the content section can call it through its binding. It starts a one-step sub-flow
     * about audio effects and passes the analytics use cases that step needs.
     */
    fun openAudioEffectExplanationDialog() {
        flowCoordinator.startSubFlow(
            subFlow = Flow.of(
                AudioEffectsExplanationStep(
                    context, trackTestSetupDevicePromptViewEffectsExplainerUseCase,
                    trackTestInterruptionStartUseCase, trackTestInterruptionFinishUseCase
                )
            )
        )
    }

    /**
     * The footer uses a hard cast and throws for any other section type, while header and content
     * stay optional. Binding the content section gives it the explanation callback.
     */
    override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
        super.onCreate(activity, header, content, footer)
        footerSection = footer as FooterSection
        headerSection = (header as? TitleSubtitleHeaderSection)
        contentSection = content as? SetUpEnvironmentMeterContentSection

        contentSection?.initializeBinding(this::openAudioEffectExplanationDialog)
        trackTestSetupStartUseCase()
    }

    /**
     * currentFragment and permissionController must be assigned before setupViews, because
     * setupViews reads both. The interruption manager is configured with connectivity monitoring,
     * new interruption data and no listener.
     */
    override fun onFragmentCreated(fragment: Fragment) {
        currentFragment = fragment
        permissionController = PermissionController(fragment)
        setupViews()

        val bottomDialogManager = BottomDialogManager(fragment.requireActivity())
        val interruptionManagerConfig = InterruptionManager.Config(
            enableConnectivity = true
        )
        val mutableInterruptionData = MutableInterruptionData()
        interruptionDialogManager = InterruptionDialogManager(
            fragment,
            bottomDialogManager,
            null,
            interruptionConfiguration = interruptionManagerConfig,
            interruptionData = mutableInterruptionData,
            listener = null,
            trackTestInterruptionStartUseCase = trackTestInterruptionStartUseCase,
            trackTestInterruptionFinishUseCase = trackTestInterruptionFinishUseCase
        )
        super.onFragmentCreated(fragment)
    }

    /**
     * Tracks the prompt each time the step becomes visible and rebuilds the views, so a grant made
     * outside the app shows up on return. The meter only runs when permission is held.
     */
    override fun onResume() {
        super.onResume()
        trackTestSetupEnvironmentPromptAppearUseCase()
        setupViews()
        if (hasPermission()) {
            resumeMeter()
        }
    }

    /**
     * Stops metering and reports the last verdict. LOUD is the fallback when no verdict is
     * available, so a missing reading is never reported as quiet.
     */
    override fun onPause() {
        super.onPause()
        if (hasPermission()) {
            meterManager.stop()
            onEnvironmentReadingFinish(contentSection?.warningType ?: AmbientLoudnessRating.LOUD)
        }
    }

    private fun requestPermissions() = permissionController.requestPermission(
        arrayOf(Manifest.permission.RECORD_AUDIO),
        RECORD_AUDIO_REQUEST_CODE
    )

    /**
     * Used after a fresh grant and behaves exactly like resumeMeter.
     */
    private fun startMeasuringLoudness() = resumeMeter()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            RECORD_AUDIO_REQUEST_CODE -> {
                // Views are rebuilt before branching, so the screen matches the new grant state in
                // both outcomes.
                setupViews()
                // Only the first result is read, matching the single permission requested. An
                // empty array counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    trackTestSetupMicPermissionRequestUseCase(true)
                    startMeasuringLoudness()
                } else {
                    trackTestSetupMicPermissionRequestUseCase(false)
                    // When the system will no longer prompt, the user is pointed toward settings;
                    // otherwise the explanation offers another request. Both completion callbacks
                    // are empty, so nothing further happens here once the dialogs close.
                    if (permissionController.userCheckNeverAskAgain()) {
                        trackTestSetupMicPermissionFailureUseCase()
                        permissionController.showSettingsExplanation(explanationData) { }
                    } else {
                        permissionController.showPermissionExplanation(explanationData) { }
                    }
                }
            }
        }
    }
}
