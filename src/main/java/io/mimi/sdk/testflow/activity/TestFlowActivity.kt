/*
 * Hosts the hearing-test screen. On creation it applies debug switches from the intent, wires back
 * handling, shows an initialization fragment and asks the view model for a test flow. Navigation
 * events collected from the view model then swap that fragment for either a test-type selection
 * flow or a test flow, both run by a FlowCoordinator inside the frame container. Finishing returns
 * either RESULT_CANCELED or RESULT_OK with the result string, and each lifecycle change also sends
 * a TestFlowBroadcast action and toggles Mimi processing and audio focus.
 */
package io.mimi.sdk.testflow.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.model.TestFlowNavigationEvent
import io.mimi.sdk.testflow.activity.usecase.GetMimiConnectedHeadphoneIdentifierUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.IsHeadphoneSelectionRequiredUseCaseImpl
import io.mimi.sdk.testflow.databinding.MimiActivityTestflowBinding
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.fragment.TestFlowInitializationFragment
import io.mimi.sdk.testflow.hte.HearingTestEngineFactory
import io.mimi.sdk.testflow.internal.debug.DebugOptions
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.steps.hearingtest.HteStep
import io.mimi.sdk.testflow.steps.hearingtest.test.makeConfirmationDialog
import io.mimi.sdk.testflow.steps.setup.testtype.TestTypeDetailStep
import io.mimi.sdk.testflow.steps.setup.testtype.TestTypeListStep
import io.mimi.sdk.testflow.steps.volumeadjustment.SetUpVolumeAdjustmentStep
import io.mimi.sdk.testflow.util.AudioUtils
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.getConfiguration
import io.mimi.sdk.testflow.util.toTestType
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.FlowCoordinator
import io.mimi.sdk.ux.flow.FlowCoordinatorFactory
import io.mimi.sdk.ux.flow.FlowListener
import io.mimi.sdk.ux.util.applyThemeFromIntent
import io.mimi.sdk.ux.util.intentWithTheme
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Testflow activity entry point.
 *
 * Handles back presses inside the testflow and displays an exit confirmation
 * when a hearing test is about to be aborted.
 */
class TestFlowActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything reads it. The initialization fragment is added into its
     * frameContainer, so inflation must come first.
     */
    private lateinit var binding: MimiActivityTestflowBinding
    private val viewModel: TestFlowViewModel by viewModels()

    /**
     * Null until onCreate builds it. Every start helper uses a safe call, so an event handled
     * while this is null starts nothing.
     */
    private var flowCoordinator: FlowCoordinator? = null

    /**
     * Kept so onPause can dismiss a dialog that is still showing. Each call to
     * displayExitConfirmationDialog replaces it.
     */
    private var confirmationDialog: Dialog? = null

    /**
     * Passed to every flow started here. Reaching the end of the root flow hands off to
     * viewModel.finalizeTest. Reaching the start does nothing, so leaving at the root is handled
     * by the back callback instead.
     */
    private val testFlowListener = object : FlowListener {
        override fun onReachedEndOfRootFlow() {
            viewModel.finalizeTest()
        }

        override fun onReachedStartOfRootFlow() {
        }
    }

    /**
     * Decision order: a step's own back override wins. Otherwise the coordinator tries to go back.
     * If it cannot, the activity cancels when at the root, or asks for exit confirmation
     * otherwise. A missing coordinator always cancels.
     */
    private fun addOnBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this) {
            flowCoordinator
                ?.let { coordinator ->
                    try {
                        when {
                            coordinator.currentStep().backButtonOverride != null ->
                                coordinator.currentStep().backButtonOverride?.invoke()
                            // goBack returning true means the step was already popped, so the
                            // empty else branch is correct.
                            coordinator.goBack().not() ->
                                if (coordinator.isAtRoot()) sendCancelAndFinish() else displayExitConfirmationDialog()
                            else -> {}
                        }
                    } catch (e: Exception) {
                        // Any exception from a step override or the coordinator ends the activity
                        // as cancelled instead of propagating.
                        sendCancelAndFinish()
                    }
                }
                ?: sendCancelAndFinish()
        }
    }

    private fun addTestFlowInitializationFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The tag is what removeTestFlowInitializationFragment uses to find this fragment
            // again.
            add(binding.frameContainer.id, TestFlowInitializationFragment(), TEST_FLOW_INITIALIZATION_FRAGMENT_TAG)
            commit()
        }
    }

    /**
     * A missing or wrongly typed extra falls back to a default DebugOptions. The values go into
     * class-level fields, so they affect steps and observers created afterwards, not just this
     * instance.
     */
    private fun applyDebugOptions() {
        (intent
            .getSerializable<DebugOptions>(EXTRA_DEBUG_OPTIONS)
            ?: DebugOptions())
        .let { options ->
            HeadsetConnectivityObserver.isMockedHeadphones = options.isMockedHeadphones
            HteStep.ignoreInactivityWarnings = options.ignoreInactivityWarnings
            HteStep.isInterruptionCountdownEnabled = options.isInterruptionCountdownEnabled
            HteStep.isEnvironmentLoudnessInterruptionEnabled = options.isEnvironmentLoudnessInterruptionEnabled
            SetUpVolumeAdjustmentStep.allowSkippingVolumeAdjustmentRamp = options.allowSkippingVolumeAdjustmentRamp
        }
    }

    private fun createSelectTestTypeFlow(testConfigs: List<MimiTestConfiguration>): Flow {
        // Shared by both steps' lambdas. The detail step reads it, so that step must run only
        // after a selection in the list step; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var selectedTestConfig: MimiTestConfiguration
        // Offered types are derived from the same list that onTestSelected searches later.
        val testConfigsTestTypes = testConfigs.map { it.testType.toTestType() }
        val stepList = listOf(
            TestTypeListStep(
                this,
                testConfigsTestTypes,
                onTestSelected = { selectedTestType ->
                    val selectedConfig = testConfigs.getConfiguration(selectedTestType.toTestType())
                    require(selectedConfig != null) { "Selected test type: $selectedTestType not found in testConfigs: $testConfigs" }
                    selectedTestConfig = selectedConfig
                }
            ),
            TestTypeDetailStep(
                ctx = this,
                forType = { selectedTestConfig.testType.toTestType() },
                onSelected = {
                    viewModel.startUserSelectedTestFlow(selectedTestConfig)
                }
            )
        )
        return Flow.of(*stepList.toTypedArray())
    }

    private fun createTestFlow(testConfig: MimiTestConfiguration, testFlowData: TestFlowData): Flow {
        // Builds fresh collaborators on each call: a headset observer, a volume provider bound to
        // this activity, and a headphone-selection check backed by MimiCore.testsController. Flow
        // coroutines run in lifecycleScope.
        return TestFlowFactory.createFlow(
            this,
            testConfig,
            HearingTestEngineFactory,
            lifecycleScope,
            HeadsetConnectivityObserver(),
            MediaVolumeProviderImpl(this),
            IsHeadphoneSelectionRequiredUseCaseImpl(
                GetMimiConnectedHeadphoneIdentifierUseCaseImpl(
                    MimiCore.testsController
                )
            ),
            testFlowData
        ).flow
    }

    /**
     * Acts only when the current step is an HteStep; for any other step this does nothing. The
     * step is flagged before the dialog shows. Cancelling clears the flag, while confirming ends
     * the activity as cancelled.
     */
    private fun displayExitConfirmationDialog() {
        (flowCoordinator?.currentStep() as? HteStep)
        ?.let { hearingTestFlowStep ->
            hearingTestFlowStep.setDisplayingExitConfirmation(true)
            confirmationDialog = makeConfirmationDialog(
                ctx = this,
                titleRes = R.string.mimi_interruption_pause_option_exit_confirmation_title,
                messageRes = R.string.mimi_interruption_pause_option_all_confirmation_message,
                positiveRes = R.string.mimi_interruption_pause_option_exit_confirmation_action,
                onPositive = { sendCancelAndFinish() },
                onNegative = { hearingTestFlowStep.setDisplayingExitConfirmation(false) }
            )
            confirmationDialog?.show()
        }
    }

    /**
     * From API 33 it uses the typed overload. Older versions use the deprecated call plus a safe
     * cast, so a value of the wrong type yields null.
     */
    private inline fun <reified T : Serializable> Intent.getSerializable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(key) as? T
        }

    private fun handleNavigationEvent(navigationEvent: TestFlowNavigationEvent) {
        // Both start events remove the initialization fragment before starting a flow.
        when (navigationEvent) {
            is TestFlowNavigationEvent.StartTestFlow -> {
                removeTestFlowInitializationFragment()
                // A flow picked by the user goes through startFlow. A flow chosen without user
                // selection goes through startFlowIfNew.
                if (navigationEvent.fromUserTestSelection)
                    startAppendedTestFlow(navigationEvent.configuration, navigationEvent.testFlowData)
                else
                    startNewTestFlow(navigationEvent.configuration, navigationEvent.testFlowData)
            }
            is TestFlowNavigationEvent.TestTypeSelection -> {
                removeTestFlowInitializationFragment()
                startSelectTestTypeFlow(navigationEvent.configurations)
            }
            is TestFlowNavigationEvent.FinishTestFlow -> handleFinishTestResults(navigationEvent.jsonExtra)
            is TestFlowNavigationEvent.Failure -> {
                // Failures are not handled here.
            }
        }
    }

    private fun initTestFlowNavigation() {
        addTestFlowInitializationFragment()
        // ACTION_START is sent right after the request call, while the initialization fragment is
        // already showing.
        viewModel.requestTestFlow()
            .also {
                TestFlowBroadcast.ACTION_START.send(this)
            }
    }

    private fun removeTestFlowInitializationFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The transaction is committed even when no tagged fragment is found, so repeated
            // calls are harmless.
            supportFragmentManager.findFragmentByTag(TEST_FLOW_INITIALIZATION_FRAGMENT_TAG)?.let {
                remove(it)
            }
            commit()
        }
    }

    private fun sendCancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun handleFinishTestResults(testResults: String) {
        Intent()
            .apply { putExtra(EXTRA_HEARING_TEST_RESULTS, testResults) }
            .also { intent -> setResult(RESULT_OK, intent) }
        finish()
    }

    private fun startAppendedTestFlow(testConfig: MimiTestConfiguration, testFlowData: TestFlowData) {
        flowCoordinator?.startFlow(createTestFlow(testConfig, testFlowData), testFlowListener)
    }

    private fun startNewTestFlow(testConfig: MimiTestConfiguration, testFlowData: TestFlowData) {
        flowCoordinator?.startFlowIfNew(createTestFlow(testConfig, testFlowData), testFlowListener)
    }

    private fun startSelectTestTypeFlow(testConfigs: List<MimiTestConfiguration>) {
        flowCoordinator?.startFlow(createSelectTestTypeFlow(testConfigs), testFlowListener)
    }

    /**
     * Every exit path here goes through finish. So tracking and ACTION_FINISH happen for both
     * cancelled and completed runs, once per call.
     */
    override fun finish() {
        super.finish()
        viewModel.trackTestFlowFinished()
        TestFlowBroadcast.ACTION_FINISH.send(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyThemeFromIntent()

        binding = MimiActivityTestflowBinding.inflate(layoutInflater).apply {
            setContentView(root)
            setSupportActionBar(toolbar)
        }

        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and stops when the activity
            // is destroyed. Events are therefore handled even while paused or stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationFlow.collect(::handleNavigationEvent)
            }
        }

        // The coordinator receives savedInstanceState and places its steps in R.id.frameContainer,
        // the same container that holds the initialization fragment.
        flowCoordinator = FlowCoordinatorFactory.instance(
            this, R.id.frameContainer, savedInstanceState
        )

        // Debug options are applied first so steps built from the first flow see them. Back
        // handling is registered before any flow starts.
        applyDebugOptions()
        addOnBackPressedCallback()
        initTestFlowNavigation()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The toolbar Up arrow is routed through the dispatcher, so it follows the same logic
            // as the system back button.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        // Mirrors onResume: Mimi processing is restored and audio focus released. An open exit
        // dialog is dismissed, though the step's exit-confirmation flag is left as it was.
        super.onPause()
        viewModel.restoreMimiProcessing()
        AudioUtils.run { audioFocus(false) }
        confirmationDialog?.dismiss()
        TestFlowBroadcast.ACTION_PAUSE.send(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so tracking and processing changes repeat
        // after each pause.
        viewModel.trackTestFlowStarted()
        viewModel.disableMimiProcessing()
        AudioUtils.run { audioFocus(true) }
        TestFlowBroadcast.ACTION_RESUME.send(this)
    }

    companion object {

        private const val TEST_FLOW_INITIALIZATION_FRAGMENT_TAG =
            "io.mimi.sdk.testflow.fragment.TestFlowInitializationFragment"

        const val EXTRA_HEARING_TEST_RESULTS: String = "hearing_test_results"
        private const val EXTRA_DEBUG_OPTIONS = "debug_options"

        @JvmStatic
        fun intent(activity: Activity): Intent {
            // Public entry point; it always uses default debug options.
            return intent(activity, DebugOptions())
        }

        @JvmStatic
        @MsdkInternalApi
        fun intent(activity: Activity, debugOptions: DebugOptions = DebugOptions()): Intent {
            // The theme is attached to the intent, and onCreate applies it. The debug options
            // extra is read back by applyDebugOptions.
            return intentWithTheme(activity, TestFlowActivity::class).apply {
                putExtra(EXTRA_DEBUG_OPTIONS, debugOptions)
            }
        }
    }
}
