/*
 * Builds the ordered list of screens for a PTT hearing-test session and wraps it in a TestFlow,
 * together with the positions of the practice run and of the two ear runs. createTestFlow builds
 * the list first, then scans that same list for step types, so each index is the step's position
 * in the order passed to Flow.of. The steps are linked through shared mutable objects rather than
 * return values: testFlowData and interruptionData are written by setup steps through callbacks
 * and read later by the hearing-test steps. Which setup steps appear depends on the step
 * configuration, the volume adjustment type and an optional debug switch that drops every
 * hearing-test step.
 */
package io.mimi.sdk.testflow.flowfactory

import android.content.Context

import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.hte.HearingTestEngine
import io.mimi.sdk.testflow.internal.debug.PttTestFlowDebugConfiguration
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.steps.completed.practicecompleted.PracticeCompleteStep
import io.mimi.sdk.testflow.steps.completed.sidecompleted.TestSideCompletedStep
import io.mimi.sdk.testflow.steps.hearingtest.practice.PracticeHteStep
import io.mimi.sdk.testflow.steps.hearingtest.test.TestHteStep
import io.mimi.sdk.testflow.steps.setup.environmentmeter.SetUpEnvironmentMeterStep
import io.mimi.sdk.testflow.steps.setup.headphones.SetUpHeadphonesCheckStep
import io.mimi.sdk.testflow.steps.setup.headphones.SetUpHeadphonesSelectionStep
import io.mimi.sdk.testflow.steps.testcompleted.CompletedStep
import io.mimi.sdk.testflow.steps.volumeadjustment.SetUpVolumeAdjustmentStep
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.Step

/**
 * Stateless, so each call builds fresh step instances and shares nothing between flows.
 */
internal object PttTestFlowFactory {

    /**
     * Entry point that returns the assembled flow; the configuration and data objects must already
     * be filled in, because several of their values are read during this call.
     */
    fun createTestFlow(
        context: Context,
        stepConfiguration: PttTestFlowStepConfiguration,
        debugConfiguration: PttTestFlowDebugConfiguration?,
        hearingTestEngine: HearingTestEngine,
        testFlowData: TestFlowData,
        interruptionData: MutableInterruptionData,
        testFlowTrackingUsecases: TestFlowTrackingUsecases,
    ): TestFlow {
        val stepList =
            createStepList(context, stepConfiguration, debugConfiguration, hearingTestEngine, testFlowData, interruptionData, testFlowTrackingUsecases)
        // Yields -1 when the debug sample-data switch removed the practice step.
        val practiceIndex = findPracticeStep(stepList)
        // With every optional setup step present, the list is check, selection, environment,
        // volume, practice, practice complete, test, side completed, test, completed, so this
        // yields 6 and the second-ear lookup yields 8. With no optional steps they are 3 and 5.
        val firstTestIndex = findFirstEarTestStep(stepList, stepConfiguration)
        val secondTestIndex = findSecondEarTestStep(stepList, stepConfiguration)
        return TestFlow(
            Flow.of(*stepList.toTypedArray()),
            practiceIndex,
            firstTestIndex,
            secondTestIndex,
        )
    }

    /**
     * Appends steps in the order the user sees them; later lookups rely on this order, so moving
     * or inserting a step changes the reported indexes.
     */
    private fun createStepList(
        context: Context,
        stepConfiguration: PttTestFlowStepConfiguration,
        debugConfiguration: PttTestFlowDebugConfiguration?,
        hearingTestEngine: HearingTestEngine,
        testFlowData: TestFlowData,
        interruptionData: MutableInterruptionData,
        testFlowTrackingUsecases: TestFlowTrackingUsecases,
    ): List<Step> {
        return buildList {
            // When the connectivity check is hidden, its "set" event is still recorded, so
            // analytics show the check as passed either way.
            if (stepConfiguration.showHeadphoneConnectivityStep) {
                add(
                    SetUpHeadphonesCheckStep(
                        context,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesCheckAppearsUseCase,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesCheckSetUseCase,
                    ),
                )
            } else {
                // Invoked right now, at build time, not when any screen is shown.
                testFlowTrackingUsecases.trackTestSetupHeadphonesCheckSetUseCase()
            }

            // Without this step, testFlowData.usedHeadphone is not set by this flow.
            if (stepConfiguration.requireUserHeadphoneSelectionFromList) {
                add(
                    SetUpHeadphonesSelectionStep(
                        context,
                        { testFlowData.usedHeadphone = it },
                        testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesSelectionAppearsUseCase,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesLoadAttemptUseCase,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesLoadUseCase,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesSelectionUseCase,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesLoadFailureUseCase,
                        testFlowTrackingUsecases.trackTestSetupHeadphonesCalibrationInfoUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                    ),
                )
            }

            // Always present; the callback stores the limit the meter produces in
            // interruptionData, and the same object is later handed to the practice and test
            // steps.
            add(
                SetUpEnvironmentMeterStep(
                    context,
                    { interruptionData.loudnessLimit = it },
                    testFlowTrackingUsecases.trackTestSetupEnvironmentPromptAppearUseCase,
                    testFlowTrackingUsecases.trackTestSetupMicPermissionRequestUseCase,
                    testFlowTrackingUsecases.trackTestSetupMicPermissionFailureUseCase,
                    testFlowTrackingUsecases.trackTestSetupEnvironmentSetUseCase,
                    testFlowTrackingUsecases.trackTestSetupActivationFailureUseCase,
                    testFlowTrackingUsecases.trackTestSetupStartUseCase,
                    testFlowTrackingUsecases.trackTestSetupDevicePromptViewEffectsExplainerUseCase,
                    testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                    testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                ),
            )

            // A null adjustment type fails this check without throwing, so the volume step is
            // simply left out.
            if (testFlowData.volumeAdjustmentType is VolumeAdjustmentType.Manual) {
                add(
                    SetUpVolumeAdjustmentStep(
                        context,
                        TestType.PTT,
                        hearingTestEngine,
                        MediaVolumeProviderImpl(context),
                        testFlowData,
                        testFlowTrackingUsecases.trackSetupVolumeAdjustAppearUseCase,
                        testFlowTrackingUsecases.trackSetupVolumeAdjustStartUseCase,
                        testFlowTrackingUsecases.trackSetupVolumeAdjustTroubleshootUseCase,
                        testFlowTrackingUsecases.trackTestSetupVolumeAdjustSetUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                    ),
                )
            }

            // True both when no debug configuration is given and when it carries no sample data;
            // otherwise all five hearing-test steps are left out and CompletedStep receives the
            // sample data instead.
            if (debugConfiguration?.skipHearingTestWithSampleData == null) {
                // requireNotNull throws IllegalArgumentException here, during construction, if the
                // adjustment type is still null. The phone volume is passed as a lambda so it is
                // read when the step needs it, after the volume step may have changed it, while
                // isAbsoluteVolumeSupported is captured now. The headphone receiver is null when
                // no connected headphone is set.
                add(
                    PracticeHteStep(
                        context,
                        TestType.PTT,
                        testFlowData.isAbsoluteVolumeSupported,
                        { testFlowData.desiredPhoneVolume },
                        requireNotNull(testFlowData.volumeAdjustmentType),
                        testFlowData.mimiConnectedHeadphone?.notificationReceiver,
                        hearingTestEngine,
                        interruptionData,
                        testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                        testFlowTrackingUsecases.trackTestPracticeAppearUseCase,
                        testFlowTrackingUsecases.trackTestPracticeStartUseCase,
                        testFlowTrackingUsecases.trackTestPracticeSkipUseCase,
                        testFlowTrackingUsecases.trackTestPracticeStartFailureUseCase,
                        testFlowTrackingUsecases.trackTestSetupCompleteUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionDisableUseCase,
                    ),
                )
                // Placed directly after the practice run.
                add(
                    PracticeCompleteStep(
                        context,
                        testFlowTrackingUsecases.trackTestPracticeRestartUseCase,
                        testFlowTrackingUsecases.trackTestPracticeFinishUseCase,
                        testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                    ),
                )
                // First ear run: it uses earOrder.first with the flag set to true, and it uses the
                // standard interruption trackers.
                add(
                    TestHteStep(
                        context,
                        TestType.PTT,
                        EarInfo(stepConfiguration.earOrder.first, true),
                        testFlowData,
                        testFlowData.isAbsoluteVolumeSupported,
                        { testFlowData.desiredPhoneVolume },
                        requireNotNull(testFlowData.volumeAdjustmentType),
                        testFlowData.mimiConnectedHeadphone?.notificationReceiver,
                        hearingTestEngine,
                        interruptionData,
                        testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionDisableUseCase,
                        testFlowTrackingUsecases.trackTestRunStartUseCase,
                        testFlowTrackingUsecases.trackTestRunFinishUseCase,
                        testFlowTrackingUsecases.trackTestRunSkipUseCase,
                        testFlowTrackingUsecases.trackTestRunFailureUseCase,
                        testFlowTrackingUsecases.trackTestRunRestartUseCase,
                        testFlowTrackingUsecases.trackTestRunPauseUseCase,
                        testFlowTrackingUsecases.trackTestRunResumeUseCase,
                    ),
                )
                // Shown between the two ear runs for the first ear; it gets the results object as
                // it is at build time.
                add(
                    TestSideCompletedStep(
                        context,
                        stepConfiguration.earOrder.first,
                        testFlowData.hearingTestResults,
                        testFlowTrackingUsecases.trackTestRunRestartUseCase,
                        testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCase,
                    ),
                )
                // Second ear run: it uses earOrder.second with the flag set to false, and it takes
                // the ForSecondRun interruption trackers so its interruptions are reported apart
                // from the first run's. The run trackers are the same ones the first run uses.
                add(
                    TestHteStep(
                        context,
                        TestType.PTT,
                        EarInfo(stepConfiguration.earOrder.second, false),
                        testFlowData,
                        testFlowData.isAbsoluteVolumeSupported,
                        { testFlowData.desiredPhoneVolume },
                        requireNotNull(testFlowData.volumeAdjustmentType),
                        testFlowData.mimiConnectedHeadphone?.notificationReceiver,
                        hearingTestEngine,
                        interruptionData,
                        testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                        testFlowTrackingUsecases.trackTestInterruptionStartUseCaseForSecondRun,
                        testFlowTrackingUsecases.trackTestInterruptionFinishUseCaseForSecondRun,
                        testFlowTrackingUsecases.trackTestInterruptionDisableUseCaseForSecondRun,
                        testFlowTrackingUsecases.trackTestRunStartUseCase,
                        testFlowTrackingUsecases.trackTestRunFinishUseCase,
                        testFlowTrackingUsecases.trackTestRunSkipUseCase,
                        testFlowTrackingUsecases.trackTestRunFailureUseCase,
                        testFlowTrackingUsecases.trackTestRunRestartUseCase,
                        testFlowTrackingUsecases.trackTestRunPauseUseCase,
                        testFlowTrackingUsecases.trackTestRunResumeUseCase,
                    ),
                )
            }

            // Always the last step; when the debug sample data is non-null the hearing-test steps
            // are absent, and this step receives that data.
            add(
                CompletedStep(
                    context,
                    testFlowData,
                    debugConfiguration?.skipHearingTestWithSampleData,
                    testFlowTrackingUsecases.trackTestFlowAbortUseCase,
                    testFlowTrackingUsecases.trackTestSubmissionAttemptUseCase,
                    testFlowTrackingUsecases.trackTestSubmissionFailureUseCase,
                    testFlowTrackingUsecases.trackTestSubmissionUseCase,
                ),
            )
        }
    }

    /**
     * Pairs the first TestHteStep's position with the first ear of the configured order.
     */
    private fun findFirstEarTestStep(
        steps: List<Step>,
        stepConfiguration: PttTestFlowStepConfiguration,
    ): TestEarSideFlowIndex {
        // Relies on the first-ear run being added before the second; returns -1 when no test step
        // exists.
        val index = steps.indexOfFirst { it is TestHteStep }
        return TestEarSideFlowIndex(stepConfiguration.earOrder.first, index)
    }

    /**
     * Pairs the last TestHteStep's position with the second ear; since steps are added in pairs or
     * not at all, first and last never coincide.
     */
    private fun findSecondEarTestStep(
        steps: List<Step>,
        stepConfiguration: PttTestFlowStepConfiguration,
    ): TestEarSideFlowIndex {
        // indexOfLast returns -1 when the debug switch removed the test steps, matching the
        // first-ear lookup.
        val index = steps.indexOfLast { it is TestHteStep }
        return TestEarSideFlowIndex(stepConfiguration.earOrder.second, index)
    }

    private fun findPracticeStep(steps: List<Step>): Int {
        // Only the practice run is a PracticeHteStep; PracticeCompleteStep does not match.
        return steps.indexOfFirst { it is PracticeHteStep }
    }
}
