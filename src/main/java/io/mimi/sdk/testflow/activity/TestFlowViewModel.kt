package io.mimi.sdk.testflow.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.controller.processing.InterruptionRequestResult
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.activity.model.TestConfigurationsFailure
import io.mimi.sdk.testflow.activity.model.TestFlowNavigationEvent
import io.mimi.sdk.testflow.activity.model.TestFlowState
import io.mimi.sdk.testflow.activity.usecase.DisableMimiProcessingUseCase
import io.mimi.sdk.testflow.activity.usecase.DisableMimiProcessingUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.GetMimiConnectedHeadphoneUseCase
import io.mimi.sdk.testflow.activity.usecase.GetMimiConnectedHeadphoneUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.LoadTestTypeConfigurationsUseCase
import io.mimi.sdk.testflow.activity.usecase.LoadTestTypeConfigurationsUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.RestoreMimiProcessingUseCase
import io.mimi.sdk.testflow.activity.usecase.RestoreMimiProcessingUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.SelectTestTypeConfigurationsUseCase
import io.mimi.sdk.testflow.activity.usecase.SelectTestTypeConfigurationsUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.TestLaunchAction
import io.mimi.sdk.testflow.analytics.TrackTestFlowFinishUseCase
import io.mimi.sdk.testflow.analytics.TrackTestFlowStartUseCase
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.flowfactory.TestFlowResponse
import io.mimi.sdk.testflow.flowfactory.VolumeAdjustmentType
import io.mimi.sdk.testflow.shared.QueryIsAbsoluteVolumeSupported
import io.mimi.sdk.testflow.shared.QueryIsAbsoluteVolumeSupportedImpl
import io.mimi.sdk.testflow.util.toHeadphone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * `TestFlowViewModel` is responsible for managing the state and logic of the test flow for Mimi Core.
 * Notifies the test flow navigation events via the `navigationFlow`. It uses
 * `testFlowState` to manage and retain the state of the current test flow data during various
 * triggered use case events.
 *
 * @param userController Controller interface used for managing Mimi users.
 * @param restoreMimiProcessingScope CoroutineScope used for restore mimi processing use case operations.
 * @param mimiProcessingSession Interface used to manage Mimi processing session.
 * @param disableMimiProcessingUseCase Use case responsible for disabling Mimi processing.
 * @param restoreMimiProcessingUseCase Use case responsible for restoring Mimi processing.
 * @param loadTestTypeConfigurationsUseCase Use case responsible for loading test type configurations.
 * @param getMimiConnectedHeadphoneUseCase Use case responsible for fetching Mimi-connected headphones.
 * @param isAbsoluteVolumeSupportedQuery Query to check if absolute volume is supported with a headphone.
 * @param trackTestFlowStartUseCase Use case responsible for tracking the start of the test flow.
 * @param trackTestFlowFinishUseCase Use case responsible for tracking the finish of a test flow.
 * @param testFlowState The current state of the test flow data.
 */
internal class TestFlowViewModel(
    private val userController: UserController = MimiCore.userController,
    private val restoreMimiProcessingScope: CoroutineScope = GlobalScope,
    mimiProcessingSession: ProcessingSession? = MimiCore.processingController.activeSession.state,
    private val disableMimiProcessingUseCase: DisableMimiProcessingUseCase = DisableMimiProcessingUseCaseImpl(
        mimiProcessingSession
    ),
    private val restoreMimiProcessingUseCase: RestoreMimiProcessingUseCase = RestoreMimiProcessingUseCaseImpl(
        mimiProcessingSession
    ),
    private val loadTestTypeConfigurationsUseCase: LoadTestTypeConfigurationsUseCase = LoadTestTypeConfigurationsUseCaseImpl(
        MimiCore.testsController
    ),
    private val selectTestTypeConfigurationUseCase: SelectTestTypeConfigurationsUseCase = SelectTestTypeConfigurationsUseCaseImpl(),
    private val getMimiConnectedHeadphoneUseCase: GetMimiConnectedHeadphoneUseCase = GetMimiConnectedHeadphoneUseCaseImpl(
        MimiCore.testsController
    ),
    private val isAbsoluteVolumeSupportedQuery: QueryIsAbsoluteVolumeSupported = QueryIsAbsoluteVolumeSupportedImpl(),
    private val trackTestFlowStartUseCase: TrackTestFlowStartUseCase = TrackTestFlowStartUseCase(),
    private val trackTestFlowFinishUseCase: TrackTestFlowFinishUseCase = TrackTestFlowFinishUseCase(),
    private val testFlowState: MutableStateFlow<TestFlowState> = MutableStateFlow(TestFlowState())
) : ViewModel() {

    private val log by Log

    private val _navigationFlow = MutableSharedFlow<TestFlowNavigationEvent>()

    /**
     * Replays the last event (replay 1) to each new collector and starts sharing at once, so an
     * event emitted before the screen collects is not lost. The logging in onEach runs once per
     * collector, not once per event.
     */
    internal val navigationFlow =
        _navigationFlow
            .asSharedFlow()
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
            .onEach {
                log.d("TestFlow Navigation event: $it")
            }

    private fun initializeMtData() {
        // Replaces the whole state. An MT flow never carries headphone data and always uses manual
        // volume.
        testFlowState.value = TestFlowState(
            TestFlowData(
                selectedTest = TestType.MT,
                volumeAdjustmentType = VolumeAdjustmentType.Manual
            )
        )
    }

    private fun initializePttData(
        mimiTestConfig: MimiTestConfiguration.Ptt,
        headphone: MimiConnectedHeadphone?,
        isAbsoluteVolumeSupportedByApplicator: Boolean?
    ) {
        // Replaces the whole state, so data from an earlier run, such as results, is dropped.
        testFlowState.value = TestFlowState(
            TestFlowData(
                selectedTest = TestType.PTT,
                usedHeadphone = mimiTestConfig.metadata.headphone.toHeadphone(),
                mimiConnectedHeadphone = headphone,
                volumeAdjustmentType = if (headphone?.applicator != null)
                    VolumeAdjustmentType.Automatic
                else
                    VolumeAdjustmentType.Manual,
                isAbsoluteVolumeSupported = isAbsoluteVolumeSupportedByApplicator
            )
        )
    }

    private suspend fun initializeTestFlowStartState(mimiTestConfiguration: MimiTestConfiguration) {
        when (mimiTestConfiguration) {
            is MimiTestConfiguration.Ptt -> {
                val mimiConnectedHeadphone = getMimiConnectedHeadphoneUseCase()
                val applicator = mimiConnectedHeadphone?.applicator
                // Stays null when no headphone or applicator is connected. A failed query counts
                // as supported (true), so an applicator is never reported unsupported just because
                // the check failed.
                val isAbsoluteVolumeSupportedByApplicator =
                    if (mimiConnectedHeadphone == null || applicator == null)
                        null
                    else
                        isAbsoluteVolumeSupportedQuery(applicator).getOrDefault(true)
                log.d("Headphone Applicator absolute volume supported: $isAbsoluteVolumeSupportedByApplicator")
                initializePttData(
                    mimiTestConfig = mimiTestConfiguration,
                    headphone = mimiConnectedHeadphone,
                    isAbsoluteVolumeSupportedByApplicator = isAbsoluteVolumeSupportedByApplicator
                )
            }

            is MimiTestConfiguration.Mt -> {
                initializeMtData()
            }
        }
    }

    private fun prepareAndNotifyTestFlowStart(
        testConfiguration: MimiTestConfiguration,
        fromUserTestSelection: Boolean
    ) {
        viewModelScope.launch {
            // Must finish before the emit, because the event reads
            // testFlowState.value.testFlowData. Emitting first would send the previous flow's
            // data.
            initializeTestFlowStartState(testConfiguration)
            _navigationFlow.emit(
                TestFlowNavigationEvent.StartTestFlow(
                    configuration = testConfiguration,
                    testFlowData = testFlowState.value.testFlowData,
                    fromUserTestSelection = fromUserTestSelection
                )
            )
        }
    }


    /**
     * Launch reads the current state, which may still hold the previous flow's data.
     * requestTestFlow does not emit this event directly.
     */
    private fun TestLaunchAction.toNextNavigationEvent() = when (this) {
        is TestLaunchAction.Launch -> TestFlowNavigationEvent.StartTestFlow(testConfiguration, testFlowState.value.testFlowData, false)
        is TestLaunchAction.UserSelectionRequired -> TestFlowNavigationEvent.TestTypeSelection(sortedTestsConfigurations)
        TestLaunchAction.NoSupportedTestTypes -> TestFlowNavigationEvent.Failure(TestConfigurationsFailure.NoConfigurationsFound)
    }

    /**
     * Defines the public result shape. A field added to TestFlowData reaches the JSON only if it
     * is copied here.
     */
    private fun TestFlowData.toTestFlowResponse() =
        TestFlowResponse(
            hteVersion = hteVersion,
            usedHeadphone = usedHeadphone,
            hearingTestResults = hearingTestResults,
            selectedTest = selectedTest,
            embeddedSubmitResponse = embeddedSubmitResponse
        )

    /**
     * Disables the Mimi processing by interacting with the disableMimiProcessingUseCase.
     */
    fun disableMimiProcessing() {
        viewModelScope.launch {
            // A null result means there was no processing session to interrupt, which is logged
            // but not treated as a failure.
            when (val result = disableMimiProcessingUseCase()) {
                is InterruptionRequestResult.Failure -> log.w("Failed to disable Mimi Processing for hearing test: $result")
                is InterruptionRequestResult.Success -> log.d("Mimi Processing was successfully disabled for hearing test")
                null -> log.d("Mimi Processing was unavailable to disable")
            }
        }
    }

    /**
     * Finalizes the test flow by emitting the navigation finishing event to notifying the test run has finished.
     */
    fun finalizeTest() {
        viewModelScope.launch {
            // Only the fields copied in toTestFlowResponse are serialized. Headphone connection
            // and volume settings are left out of the returned JSON.
            val testResultAdapter = moshi.adapter(TestFlowResponse::class.java)
            val json = testResultAdapter.toJson(testFlowState.value.testFlowData.toTestFlowResponse())
            _navigationFlow.emit(TestFlowNavigationEvent.FinishTestFlow(json))
        }
    }

    /**
     * Requests the test flow by emitting the provided configurations via `navigationFlow`,
     * either as a user test type selection or by instantly starting the determined test flow.
     */
    fun requestTestFlow() {
        viewModelScope.launch {
            try {
                // Throwing here sends an unauthenticated user to the same Failure event as a
                // failed configuration load, instead of leaving the request unanswered.
                if (userController.mimiUser.state.value == null) {
                    throw MimiCoreException.Generic("The user seems not to be authenticated.")
                }
                val configurations = loadTestTypeConfigurationsUseCase()
                val testLaunchAction = selectTestTypeConfigurationUseCase(configurations)
                val event = testLaunchAction.toNextNavigationEvent()

                // A StartTestFlow built by toNextNavigationEvent holds testFlowData from before
                // this flow was initialized, so it is not emitted as is.
                // prepareAndNotifyTestFlowStart first builds the state and then emits a fresh
                // event. It launches its own coroutine, so its failures are not caught by the
                // catch below.
                if (event is TestFlowNavigationEvent.StartTestFlow) prepareAndNotifyTestFlowStart(
                    testConfiguration = event.configuration,
                    fromUserTestSelection = false
                )
                else _navigationFlow.emit(event)

            } catch (e: MimiCoreException) {
                log.w("Failed getting the test type configurations", e)
                _navigationFlow.emit(
                    TestFlowNavigationEvent.Failure(
                        TestConfigurationsFailure.ConfigurationFetchFailure(
                            e.localizedMessage ?: ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Restores the Mimi processing by interacting with the restoreMimiProcessingUseCase.
     */
    fun restoreMimiProcessing() {
        // Runs in restoreMimiProcessingScope instead of viewModelScope, so the restore is not
        // cancelled when the view model is cleared. With the default scope it can finish after the
        // screen is gone.
        restoreMimiProcessingScope.launch {
            when (val result = restoreMimiProcessingUseCase()) {
                is InterruptionRequestResult.Failure -> log.w("Failed to restore Mimi Processing after hearing test: $result")
                is InterruptionRequestResult.Success -> log.d("Mimi Processing state was successfully restored after hearing test")
                // Null means no processing session was available when the view model was created,
                // so there is nothing to restore.
                null -> log.d("Mimi Processing was unavailable to restore")
            }
        }
    }

    /**
     * Starts the user selected test flow with the provided test configuration by emitting the navigation event.
     *
     * @param testConfiguration The configuration of the test to be executed.
     */
    fun startUserSelectedTestFlow(testConfiguration: MimiTestConfiguration) =
        prepareAndNotifyTestFlowStart(testConfiguration, true)

    /**
     * Tracks the finish of a test flow.
     */
    fun trackTestFlowFinished() = trackTestFlowFinishUseCase(testFlowState.value.testFlowData.selectedTest)

    /**
     * Tracks the start of the test flow.
     */
    fun trackTestFlowStarted() = trackTestFlowStartUseCase()

}
