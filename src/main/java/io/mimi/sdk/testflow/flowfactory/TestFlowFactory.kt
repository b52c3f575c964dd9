/*
 * Builds the hearing-test flow for the configured test type and records where its practice and
 * per-ear test steps sit. createFlow samples headphone connectivity, draws a random ear order,
 * then hands off to the MT or PTT factory. For PTT it first derives the volume adjustment mode,
 * the target phone volume and the engine configuration from whether a connected headphone
 * applicator exists. The returned flow's steps and indices are kept in this object's shared
 * mutable state, so the location getters only give real steps after createFlow has run, and each
 * later call overwrites them.
 */
package io.mimi.sdk.testflow.flowfactory

import android.content.Context
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.tests.HeadphoneApplicator
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.activity.usecase.IsHeadphoneSelectionRequiredUseCase
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.hte.HearingTestEngineFactory
import io.mimi.sdk.testflow.hte.PttHearingTestConfigType
import io.mimi.sdk.testflow.hte.SingletonHearingTestEngineImpl
import io.mimi.sdk.testflow.internal.debug.TestFlowDebug
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProvider
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.oppositeEar
import io.mimi.sdk.testflow.util.toTestType
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope

internal object TestFlowFactory {

    private var steps: List<Step>? = null
    private const val UNKNOWN_INDEX = -1
    /**
     * Placeholder pairing BOTH with -1, held by both ear slots until createFlow stores real
     * indices.
     */
    private val UNKNOWN_EARSIDE_INDEX = TestEarSideFlowIndex(EarSideType.BOTH, UNKNOWN_INDEX)
    private var PRACTICE_STEP_INDEX: Int = UNKNOWN_INDEX
    private var TEST_STEP_FIRST_EAR_INDEX: TestEarSideFlowIndex = UNKNOWN_EARSIDE_INDEX
    private var TEST_STEP_SECOND_EAR_INDEX: TestEarSideFlowIndex = UNKNOWN_EARSIDE_INDEX

    /**
     * Matches on each entry's first component, checking the first ear before the second. first
     * throws if neither matches, for example when asking for LEFT before createFlow, while both
     * slots still hold BOTH.
     */
    fun getTestEarSideStartStepLocation(earSide: EarSideType): FlowLocation {
        return arrayOf(TEST_STEP_FIRST_EAR_INDEX, TEST_STEP_SECOND_EAR_INDEX)
            .first { (testEarSide) -> testEarSide == earSide }
            .index
            .let { FlowLocation.Step(it) }
    }

    /**
     * Only a callback delivered between start and stop can set the flag. If none arrives in that
     * window the result is Disconnected.
     */
    private fun checkHeadphoneConnectivity(context: Context, observer: HeadsetConnectivityObserver): HeadphoneConnectivity {
        var isConnected = false

        observer.start(context) {
            isConnected = it
        }

        observer.stop(context)

        return if (isConnected) HeadphoneConnectivity.Connected else HeadphoneConnectivity.Disconnected
    }

    private fun createPttHearingTestEngine(
        factory: HearingTestEngineFactory,
        headphoneApplicator: HeadphoneApplicator?,
        volumeProvider: MediaVolumeProvider,
        isApiVolumeSupported: Boolean,
        hteCoroutineScope: CoroutineScope,
    ): HearingTestEngine {
        // there are two hte impls one for mimi hp and other for non mimi hp

        val tmpHeadphoneApplicator = headphoneApplicator
        // A non-null applicator selects the connected-headphone configuration, wired to the media
        // volume provider and the core tests controller. Without one, the singleton sequence
        // configuration is used.
        val configType = when {
            tmpHeadphoneApplicator != null -> PttHearingTestConfigType.ConnectedHeadphoneSequenceConfiguration(
                mediaVolumeProvider = volumeProvider,
                headphoneApplicator = tmpHeadphoneApplicator,
                testsController = MimiCore.testsController,
                isAbsoluteVolumeSupported = isApiVolumeSupported
            )

            else -> PttHearingTestConfigType.SingletonSequenceConfiguration
        }

        return factory.createHearingTestEngine(
            configType = configType,
            hteCoroutineScope = hteCoroutineScope,
        )
    }

    /**
     * Automatic exactly when a headphone applicator is available, matching the engine choice in
     * createPttHearingTestEngine.
     */
    private fun getVolumeAdjustmentType(headphoneApplicator: HeadphoneApplicator?) = if (headphoneApplicator != null) {
        VolumeAdjustmentType.Automatic
    } else {
        VolumeAdjustmentType.Manual
    }

    /**
     * Automatic with absolute volume support yields null, so no target volume is requested.
     * Automatic without support asks for the maximum volume, and a null flag counts as
     * unsupported. Manual asks for half of the maximum.
     */
    private fun getDesiredPttVolume(
        adjustmentType: VolumeAdjustmentType,
        isApiVolumeSupported: Boolean?,
        volumeProvider: MediaVolumeProvider,
    ) = when (adjustmentType) {
        is VolumeAdjustmentType.Automatic -> if (isApiVolumeSupported == true) {
            null
        } else {
            volumeProvider.maxVolume
        }

        is VolumeAdjustmentType.Manual -> {
            volumeProvider.fiftyPercentOfMaxVolume()
        }
    }

    /**
     * The first ear comes from a fair coin flip and the second is whatever oppositeEar returns for
     * it.
     */
    private fun randomizeEarOrdering(): Pair<EarSideType, EarSideType> {
        return if (Random.nextBoolean()) {
            EarSideType.LEFT
        } else {
            EarSideType.RIGHT
        }.let {
            it to it.oppositeEar()
        }
    }

    fun createFlow(
        context: Context,
        testConfiguration: MimiTestConfiguration,
        hearingTestEngineFactory: HearingTestEngineFactory,
        hteCoroutineScope: CoroutineScope,
        headsetConnectivityObserver: HeadsetConnectivityObserver,
        mediaVolumeProvider: MediaVolumeProvider,
        isHeadphoneSelectionRequiredUseCase: IsHeadphoneSelectionRequiredUseCase,
        testFlowData: TestFlowData,
    ): TestFlow {

        // Connectivity is checked once here. It only decides whether either flow shows its
        // headphone connectivity step.
        val headphoneConnectivity = checkHeadphoneConnectivity(
            context,
            headsetConnectivityObserver
        )

        // The same ear order goes to whichever factory runs, so both test types use it the same
        // way.
        val randomEarSideType = randomizeEarOrdering()

        val interruptionData = MutableInterruptionData()
        val testFlowTrackingUsecases = TestFlowTrackingUsecases(testType = testConfiguration.testType.toTestType())
        val testFlow = when (testConfiguration.testType.toTestType()) {
            // MT always gets a fresh singleton engine and the caller's testFlowData unchanged,
            // whatever headphone is connected.
            TestType.MT -> MtTestFlowFactory.createTestFlow(
                context = context,
                configuration = MtTestFlowStepConfiguration(
                    showHeadphoneConnectivityStep = headphoneConnectivity == HeadphoneConnectivity.Disconnected,
                    earOrder = randomEarSideType,
                ),
                hearingTestDebugConfiguration = TestFlowDebug.testFlowDebugConfiguration?.mtDebugConfiguration,
                mediaVolumeProvider = mediaVolumeProvider,
                hearingTestEngine = SingletonHearingTestEngineImpl(),
                hteCoroutineScope = hteCoroutineScope,
                testFlowData = testFlowData,
                interruptionData = interruptionData,
                testFlowTrackingUsecases = testFlowTrackingUsecases
            )

            TestType.PTT -> {
                val applicator = testFlowData.mimiConnectedHeadphone?.applicator
                val adjustmentType = getVolumeAdjustmentType(applicator)

                // copy leaves the caller's testFlowData untouched. For example, an applicator with
                // isAbsoluteVolumeSupported null gives Automatic with the maximum volume, and no
                // applicator gives Manual with half of the maximum.
                val updatedTestFlowData = testFlowData.copy(
                    volumeAdjustmentType = adjustmentType,
                    desiredPhoneVolume = getDesiredPttVolume(
                        adjustmentType,
                        testFlowData.isAbsoluteVolumeSupported,
                        mediaVolumeProvider,
                    )
                )

                val isHeadphoneCloudRequired: Boolean = isHeadphoneSelectionRequiredUseCase()

                // The engine is built with a null absolute-volume flag treated as false, which
                // agrees with how getDesiredPttVolume reads the same flag.
                PttTestFlowFactory.createTestFlow(
                    context = context,
                    stepConfiguration = PttTestFlowStepConfiguration(
                        showHeadphoneConnectivityStep = headphoneConnectivity == HeadphoneConnectivity.Disconnected,
                        requireUserHeadphoneSelectionFromList = isHeadphoneCloudRequired,
                        earOrder = randomEarSideType,
                    ),
                    debugConfiguration = TestFlowDebug.testFlowDebugConfiguration?.pttDebugConfiguration,
                    hearingTestEngine = createPttHearingTestEngine(
                        factory = hearingTestEngineFactory,
                        headphoneApplicator = applicator,
                        volumeProvider = mediaVolumeProvider,
                        isApiVolumeSupported = testFlowData.isAbsoluteVolumeSupported ?: false,
                        hteCoroutineScope = hteCoroutineScope,
                    ),
                    testFlowData = updatedTestFlowData,
                    interruptionData = interruptionData,
                    testFlowTrackingUsecases = testFlowTrackingUsecases
                )
            }
        }

        // Stored only after a flow is built, so the getters describe the most recent createFlow
        // call.
        steps = testFlow.flow.steps
        PRACTICE_STEP_INDEX = testFlow.practiceStepIndex
        TEST_STEP_FIRST_EAR_INDEX = testFlow.firstEarTestStepIndex
        TEST_STEP_SECOND_EAR_INDEX = testFlow.secondEarTestStepIndex

        return testFlow
    }

    /**
     * Returns a step at index -1 until createFlow has stored a flow.
     */
    fun getFirstEarTestStepLocation(): FlowLocation {
        return FlowLocation.Step(TEST_STEP_FIRST_EAR_INDEX.index)
    }

    fun getPracticeTestStepLocation(): FlowLocation {
        return FlowLocation.Step(PRACTICE_STEP_INDEX)
    }
}
