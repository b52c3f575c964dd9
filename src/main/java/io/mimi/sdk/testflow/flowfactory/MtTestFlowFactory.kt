/*
 * Assembles the MT hearing test as an ordered list of steps and wraps that list in a Flow. Every
 * step is wired to the same TestFlowData, interruption data, hearing test engine and tracking use
 * cases. createTestFlow builds the list first and then searches it for the practice step and the
 * two ear test steps. The indices it passes to TestFlow are therefore positions in that same list.
 * When the debug configuration supplies sample data, the practice and ear test steps are left out
 * and each of those indices is -1.
 */
package io.mimi.sdk.testflow.flowfactory

import android.content.Context
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.internal.debug.MtTestFlowDebugConfiguration
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProvider
import io.mimi.sdk.testflow.steps.completed.practicecompleted.PracticeCompleteStep
import io.mimi.sdk.testflow.steps.completed.sidecompleted.TestSideCompletedStep
import io.mimi.sdk.testflow.steps.explanation.TestExplanationStep
import io.mimi.sdk.testflow.steps.hearingtest.practice.PracticeHteStep
import io.mimi.sdk.testflow.steps.hearingtest.test.TestHteStep
import io.mimi.sdk.testflow.steps.setup.environment.SetUpEnvironmentStep
import io.mimi.sdk.testflow.steps.setup.headphones.SetUpHeadphonesCheckStep
import io.mimi.sdk.testflow.steps.testcompleted.CompletedStep
import io.mimi.sdk.testflow.steps.volumeadjustment.SetUpVolumeAdjustmentStep
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.Step
import kotlinx.coroutines.CoroutineScope

internal object MtTestFlowFactory {

    private fun createStepList(
        appContext: Context,
        testStepConfiguration: MtTestFlowStepConfiguration,
        hearingTestDebugConfiguration: MtTestFlowDebugConfiguration?,
        mediaVolumeProvider: MediaVolumeProvider,
        hearingTestEngine: HearingTestEngine,
        hteCoroutineScope: CoroutineScope,
        testFlowData: TestFlowData,
        interruptionData: MutableInterruptionData,
        tracking: TestFlowTrackingUsecases
    ): List<Step> {
        // The order in which steps are added is the order the flow runs them: headphones check,
        // environment, volume adjustment, explanation, practice, practice complete, first side,
        // side complete, second side, completed.
        val steps = mutableListOf<Step>()

        // When the headphones check step is hidden, the headphones check set event is still
        // tracked, but here at build time rather than from a step.
        if (testStepConfiguration.showHeadphoneConnectivityStep) {
            val headphonesCheckStep = SetUpHeadphonesCheckStep(
                ctx = appContext,
                trackTestSetupHeadphonesCheckAppearsUseCase = tracking.trackTestSetupHeadphonesCheckAppearsUseCase,
                trackTestSetupHeadphonesCheckSetUseCase = tracking.trackTestSetupHeadphonesCheckSetUseCase
            )
            steps.add(headphonesCheckStep)
        } else {
            tracking.trackTestSetupHeadphonesCheckSetUseCase.invoke()
        }

        val setupStep = SetUpEnvironmentStep(
            ctx = appContext,
            trackTestSetupStartUseCase = tracking.trackTestSetupStartUseCase,
            trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCase,
            trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCase
        )
        steps.add(setupStep)

        // The same test type goes to the volume adjustment step, the practice step and both ear
        // test steps.
        val testType = TestType.MT

        val volumeAdjustmentStep = SetUpVolumeAdjustmentStep(
            ctx = appContext,
            testType = testType,
            hearingTestEngine = hearingTestEngine,
            mediaVolumeProvider = mediaVolumeProvider,
            testFlowData = testFlowData,
            trackSetupVolumeAdjustAppearUseCase = tracking.trackSetupVolumeAdjustAppearUseCase,
            trackSetupVolumeAdjustStartUseCase = tracking.trackSetupVolumeAdjustStartUseCase,
            trackSetupVolumeAdjustTroubleshootUseCase = tracking.trackSetupVolumeAdjustTroubleshootUseCase,
            trackTestSetupVolumeAdjustSetUseCase = tracking.trackTestSetupVolumeAdjustSetUseCase,
            trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCase,
            trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCase
        )
        steps.add(volumeAdjustmentStep)

        val explanationStep = TestExplanationStep(
            ctx = appContext,
            hearingTestEngine = hearingTestEngine,
            testFlowData = testFlowData,
            trackTestSetupFamiliarityAppearUseCase = tracking.trackTestSetupFamiliarityAppearUseCase,
            trackTestSetupFamiliarityToneSetUseCase = tracking.trackTestSetupFamiliarityToneSetUseCase,
            trackTestSetupFamiliarityNoiseSetUseCase = tracking.trackTestSetupFamiliarityNoiseSetUseCase,
            trackTestSetupFamiliarityFailureUseCase = tracking.trackTestSetupFamiliarityFailureUseCase,
            trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCase,
            trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCase
        )
        steps.add(explanationStep)

        // The whole block from the practice step through the second ear step is added only when no
        // sample data is configured. With sample data, the explanation step is followed directly
        // by the completed step, and that step receives the sample data.
        if (hearingTestDebugConfiguration?.skipHearingTestWithSampleData == null) {
            // getDesiredVolume is a lambda, so it reads testFlowData.desiredPhoneVolume each time
            // it is called, not once when the step is built.
            val practiceStep = PracticeHteStep(
                ctx = appContext,
                testType = testType,
                isSystemWideMono = null,
                getDesiredVolume = { testFlowData.desiredPhoneVolume },
                volumeAdjustmentType = VolumeAdjustmentType.Manual,
                headphoneNotificationReceiver = null,
                hearingTestEngine = hearingTestEngine,
                interruptionData = interruptionData,
                trackTestFlowAbortUseCase = tracking.trackTestFlowAbortUseCase,
                trackTestPracticeAppearUseCase = tracking.trackTestPracticeAppearUseCase,
                trackTestPracticeStartUseCase = tracking.trackTestPracticeStartUseCase,
                trackTestPracticeSkipUseCase = tracking.trackTestPracticeSkipUseCase,
                trackTestPracticeStartFailureUseCase = tracking.trackTestPracticeStartFailureUseCase,
                trackTestSetupCompleteUseCase = tracking.trackTestSetupCompleteUseCase,
                trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCase,
                trackTestInterruptionDisableUseCase = tracking.trackTestInterruptionDisableUseCase,
            )
            steps.add(practiceStep)

            val practiceCompleteStep = PracticeCompleteStep(
                ctx = appContext,
                trackTestPracticeRestartUseCase = tracking.trackTestPracticeRestartUseCase,
                trackTestPracticeFinishUseCase = tracking.trackTestPracticeFinishUseCase,
                trackTestFlowAbortUseCase = tracking.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCase
            )
            steps.add(practiceCompleteStep)

            // The first ear test uses earOrder.first and is marked isFirstSide = true.
            val firstSideTestStep = TestHteStep(
                ctx = appContext,
                testType = testType,
                earInfo = EarInfo(testStepConfiguration.earOrder.first, true),
                testFlowData = testFlowData,
                headphoneConnected = null,
                getDesiredVolume = { testFlowData.desiredPhoneVolume },
                volumeAdjustmentType = VolumeAdjustmentType.Manual,
                receiver = null,
                hearingTestEngine = hearingTestEngine,
                interruptionData = interruptionData,
                trackTestFlowAbortUseCase = tracking.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCase,
                trackTestInterruptionDisableUseCase = tracking.trackTestInterruptionDisableUseCase,
                trackTestRunStartUseCase = tracking.trackTestRunStartUseCase,
                trackTestRunFinishUseCase = tracking.trackTestRunFinishUseCase,
                trackTestRunSkipUseCase = tracking.trackTestRunSkipUseCase,
                trackTestRunFailureUseCase = tracking.trackTestRunFailureUseCase,
                trackTestRunRestartUseCase = tracking.trackTestRunRestartUseCase,
                trackTestRunPauseUseCase = tracking.trackTestRunPauseUseCase,
                trackTestRunResumeUseCase = tracking.trackTestRunResumeUseCase
            )
            steps.add(firstSideTestStep)

            // hearingTestResults is read from testFlowData once, here at build time, and that
            // reference is handed to the step.
            val sideCompleteStep = TestSideCompletedStep(
                ctx = appContext,
                earSideType = testStepConfiguration.earOrder.first,
                hearingTestResults = testFlowData.hearingTestResults,
                trackTestRunRestartUseCase = tracking.trackTestRunRestartUseCase,
                trackTestFlowAbortUseCase = tracking.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCase,
                trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCase
            )
            steps.add(sideCompleteStep)

            // This step differs from the first ear step in three ways: it uses earOrder.second, it
            // is marked isFirstSide = false, and it uses the ForSecondRun interruption use cases.
            // All run tracking use cases are the same.
            val secondSideTestStep = TestHteStep(
                ctx = appContext,
                testType = testType,
                earInfo = EarInfo(testStepConfiguration.earOrder.second, false),
                testFlowData = testFlowData,
                headphoneConnected = null,
                getDesiredVolume = { testFlowData.desiredPhoneVolume },
                volumeAdjustmentType = VolumeAdjustmentType.Manual,
                receiver = null,
                hearingTestEngine = hearingTestEngine,
                interruptionData = interruptionData,
                trackTestFlowAbortUseCase = tracking.trackTestFlowAbortUseCase,
                trackTestInterruptionStartUseCase = tracking.trackTestInterruptionStartUseCaseForSecondRun,
                trackTestInterruptionFinishUseCase = tracking.trackTestInterruptionFinishUseCaseForSecondRun,
                trackTestInterruptionDisableUseCase = tracking.trackTestInterruptionDisableUseCaseForSecondRun,
                trackTestRunStartUseCase = tracking.trackTestRunStartUseCase,
                trackTestRunFinishUseCase = tracking.trackTestRunFinishUseCase,
                trackTestRunSkipUseCase = tracking.trackTestRunSkipUseCase,
                trackTestRunFailureUseCase = tracking.trackTestRunFailureUseCase,
                trackTestRunRestartUseCase = tracking.trackTestRunRestartUseCase,
                trackTestRunPauseUseCase = tracking.trackTestRunPauseUseCase,
                trackTestRunResumeUseCase = tracking.trackTestRunResumeUseCase
            )
            steps.add(secondSideTestStep)
        }

        // debugHearingTestSampleData is null unless the debug configuration supplies sample data.
        val completedStep = CompletedStep(
            ctx = appContext,
            testFlowData = testFlowData,
            debugHearingTestSampleData = hearingTestDebugConfiguration?.skipHearingTestWithSampleData,
            trackTestFlowAbortUseCase = tracking.trackTestFlowAbortUseCase,
            trackTestSubmissionAttemptUseCase = tracking.trackTestSubmissionAttemptUseCase,
            trackTestSubmissionFailureUseCase = tracking.trackTestSubmissionFailureUseCase,
            trackTestSubmissionUseCase = tracking.trackTestSubmissionUseCase,
        )
        steps.add(completedStep)

        return steps
    }

    /**
     * The index is found by type rather than hard-coded, so it stays right whether or not the
     * headphones step is present. With the headphones step the steps are 0 to 9 and the first ear
     * step is at 6. Without it, the first ear step is at 5.
     */
    private fun findFirstEarTestStep(
        steps: List<Step>,
        testFlowStepConfiguration: MtTestFlowStepConfiguration
    ): TestEarSideFlowIndex {
        val firstEarSide = testFlowStepConfiguration.earOrder.first
        val firstEarTestStepIndex = steps.indexOfFirst { it is TestHteStep }
        return TestEarSideFlowIndex(firstEarSide, firstEarTestStepIndex)
    }

    /**
     * indexOfLast finds the second ear step because createStepList adds either exactly two
     * TestHteSteps or none. With the headphones step this gives 8, and without it 7. With sample
     * data there are no TestHteSteps, so both ear indices are -1.
     */
    private fun findSecondEarTestStep(
        steps: List<Step>,
        testFlowStepConfiguration: MtTestFlowStepConfiguration
    ): TestEarSideFlowIndex {
        val secondEarSide = testFlowStepConfiguration.earOrder.second
        val secondEarTestStepIndex = steps.indexOfLast { it is TestHteStep }
        return TestEarSideFlowIndex(secondEarSide, secondEarTestStepIndex)
    }

    /**
     * Gives 4 with the headphones step, 3 without it, and -1 when sample data skips the practice
     * step.
     */
    private fun findPracticeStep(steps: List<Step>): Int {
        return steps.indexOfFirst { it is PracticeHteStep }
    }

    fun createTestFlow(
        context: Context,
        configuration: MtTestFlowStepConfiguration,
        hearingTestDebugConfiguration: MtTestFlowDebugConfiguration?,
        mediaVolumeProvider: MediaVolumeProvider,
        hearingTestEngine: HearingTestEngine,
        hteCoroutineScope: CoroutineScope,
        testFlowData: TestFlowData,
        interruptionData: MutableInterruptionData,
        testFlowTrackingUsecases: TestFlowTrackingUsecases
    ): TestFlow {
        val stepList = createStepList(
            appContext = context,
            testStepConfiguration = configuration,
            hearingTestDebugConfiguration = hearingTestDebugConfiguration,
            mediaVolumeProvider = mediaVolumeProvider,
            hearingTestEngine = hearingTestEngine,
            hteCoroutineScope = hteCoroutineScope,
            testFlowData = testFlowData,
            interruptionData = interruptionData,
            tracking = testFlowTrackingUsecases
        )
        // These indices are positions in stepList. The same list is then spread into Flow.of.
        val practiceStepIndex = findPracticeStep(stepList)
        val firstEarTestStepIndex = findFirstEarTestStep(stepList, configuration)
        val secondEarTestStepIndex = findSecondEarTestStep(stepList, configuration)
        // The spread operator passes the list's elements to the vararg parameter of Flow.of.
        val flow = Flow.of(*stepList.toTypedArray())
        return TestFlow(
            flow = flow,
            practiceStepIndex = practiceStepIndex,
            firstEarTestStepIndex = firstEarTestStepIndex,
            secondEarTestStepIndex = secondEarTestStepIndex,
        )
    }
}
