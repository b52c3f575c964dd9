package io.mimi.sdk.testflow.flowfactory

import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackSetupVolumeAdjustTroubleshootUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionDisableUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestInterruptionStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeRestartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeSkipUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeStartFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestPracticeStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunFinishUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunPauseUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunRestartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunResumeUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunSkipUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestRunStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupActivationFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupCompleteUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupDevicePromptViewEffectsExplainerUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupEnvironmentPromptAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupEnvironmentSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityAppearUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityNoiseSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupFamiliarityToneSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCalibrationInfoUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckSetUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadAttemptUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesLoadUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesSelectionAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesSelectionUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupMicPermissionFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupMicPermissionRequestUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupStartUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionAttemptUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionUseCase

/**
 * The trackers of one test flow, all for its test type. The ForSecondRun trackers report the
 * interruptions of the second ear's run.
 */
internal class TestFlowTrackingUsecases(testType: TestType) {
    val trackSetupVolumeAdjustAppearUseCase = TrackSetupVolumeAdjustAppearUseCase(testType)
    val trackSetupVolumeAdjustStartUseCase = TrackSetupVolumeAdjustStartUseCase(testType)
    val trackSetupVolumeAdjustTroubleshootUseCase = TrackSetupVolumeAdjustTroubleshootUseCase(testType)
    val trackTestFlowAbortUseCase = TrackTestFlowAbortUseCase(testType)
    val trackTestInterruptionDisableUseCase = TrackTestInterruptionDisableUseCase(testType)
    val trackTestInterruptionDisableUseCaseForSecondRun = TrackTestInterruptionDisableUseCase(testType, testRunsCount = 2)
    val trackTestInterruptionFinishUseCase = TrackTestInterruptionFinishUseCase(testType)
    val trackTestInterruptionFinishUseCaseForSecondRun = TrackTestInterruptionFinishUseCase(testType, testRunsCount = 2)
    val trackTestInterruptionStartUseCase = TrackTestInterruptionStartUseCase(testType)
    val trackTestInterruptionStartUseCaseForSecondRun = TrackTestInterruptionStartUseCase(testType, testRunsCount = 2)
    val trackTestPracticeAppearUseCase = TrackTestPracticeAppearUseCase(testType)
    val trackTestPracticeFinishUseCase = TrackTestPracticeFinishUseCase(testType)
    val trackTestPracticeRestartUseCase = TrackTestPracticeRestartUseCase(testType)
    val trackTestPracticeSkipUseCase = TrackTestPracticeSkipUseCase(testType)
    val trackTestPracticeStartFailureUseCase = TrackTestPracticeStartFailureUseCase(testType)
    val trackTestPracticeStartUseCase = TrackTestPracticeStartUseCase(testType)
    val trackTestRunFailureUseCase = TrackTestRunFailureUseCase(testType)
    val trackTestRunFinishUseCase = TrackTestRunFinishUseCase(testType)
    val trackTestRunPauseUseCase = TrackTestRunPauseUseCase(testType)
    val trackTestRunRestartUseCase = TrackTestRunRestartUseCase(testType)
    val trackTestRunResumeUseCase = TrackTestRunResumeUseCase(testType)
    val trackTestRunSkipUseCase = TrackTestRunSkipUseCase(testType)
    val trackTestRunStartUseCase = TrackTestRunStartUseCase(testType)
    val trackTestSetupActivationFailureUseCase = TrackTestSetupActivationFailureUseCase(testType)
    val trackTestSetupCompleteUseCase = TrackTestSetupCompleteUseCase(testType)
    val trackTestSetupDevicePromptViewEffectsExplainerUseCase = TrackTestSetupDevicePromptViewEffectsExplainerUseCase(testType)
    val trackTestSetupEnvironmentPromptAppearUseCase = TrackTestSetupEnvironmentPromptAppearUseCase(testType)
    val trackTestSetupEnvironmentSetUseCase = TrackTestSetupEnvironmentSetUseCase(testType)
    val trackTestSetupFamiliarityAppearUseCase = TrackTestSetupFamiliarityAppearUseCase(testType)
    val trackTestSetupFamiliarityFailureUseCase = TrackTestSetupFamiliarityFailureUseCase(testType)
    val trackTestSetupFamiliarityNoiseSetUseCase = TrackTestSetupFamiliarityNoiseSetUseCase(testType)
    val trackTestSetupFamiliarityToneSetUseCase = TrackTestSetupFamiliarityToneSetUseCase(testType)
    val trackTestSetupHeadphonesCalibrationInfoUseCase = TrackTestSetupHeadphonesCalibrationInfoUseCase(testType)
    val trackTestSetupHeadphonesCheckAppearsUseCase = TrackTestSetupHeadphonesCheckAppearsUseCase(testType)
    val trackTestSetupHeadphonesCheckSetUseCase = TrackTestSetupHeadphonesCheckSetUseCase(testType)
    val trackTestSetupHeadphonesLoadAttemptUseCase = TrackTestSetupHeadphonesLoadAttemptUseCase(testType)
    val trackTestSetupHeadphonesLoadFailureUseCase = TrackTestSetupHeadphonesLoadFailureUseCase(testType)
    val trackTestSetupHeadphonesLoadUseCase = TrackTestSetupHeadphonesLoadUseCase(testType)
    val trackTestSetupHeadphonesSelectionAppearsUseCase = TrackTestSetupHeadphonesSelectionAppearsUseCase(testType)
    val trackTestSetupHeadphonesSelectionUseCase = TrackTestSetupHeadphonesSelectionUseCase(testType)
    val trackTestSetupMicPermissionFailureUseCase = TrackTestSetupMicPermissionFailureUseCase(testType)
    val trackTestSetupMicPermissionRequestUseCase = TrackTestSetupMicPermissionRequestUseCase(testType)
    val trackTestSetupStartUseCase = TrackTestSetupStartUseCase(testType)
    val trackTestSetupVolumeAdjustSetUseCase = TrackSetupVolumeAdjustSetUseCase(testType)
    val trackTestSubmissionAttemptUseCase = TrackTestSubmissionAttemptUseCase(testType)
    val trackTestSubmissionFailureUseCase = TrackTestSubmissionFailureUseCase(testType)
    val trackTestSubmissionUseCase = TrackTestSubmissionUseCase(testType)
}
