/*
 * Runs the last step of a hearing test flow, which submits the test and shows the outcome. When
 * the step is created, it moves a state machine from INITIAL to SUBMIT_MEASUREMENTS. That state
 * builds a HearingTest from a debug sample, or else from the per-ear runs plus device metadata. It
 * then restores processing and submits the test on the IO dispatcher. The result maps to SUCCESS,
 * BAD_RESULT, NETWORK_FAILURE or FAILURE, which is broadcast and then fed back into the state
 * machine. Each transition runs onTransition in its own coroutine, which sets the header, the
 * message, the indicator and the buttons. testSubmissionErrorCodes is shared between the failure
 * paths and the message text. onCreate must assign the activity and content section before the
 * first transition, because every later step uses them.
 */
package io.mimi.sdk.testflow.steps.testcompleted

import android.app.Activity
import android.content.Context
import android.widget.Toast
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.ANDROID_VERSION
import io.mimi.sdk.core.DEVICE_MODEL_ID
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.processing.InterruptionRequestResult
import io.mimi.sdk.core.controller.processing.ProcessingSession
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestFlowBroadcast
import io.mimi.sdk.testflow.activity.usecase.RestoreMimiProcessingUseCase
import io.mimi.sdk.testflow.activity.usecase.RestoreMimiProcessingUseCaseImpl
import io.mimi.sdk.testflow.analytics.errorCode
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.shared.FiniteStateMachine
import io.mimi.sdk.testflow.shared.Transition
import io.mimi.sdk.testflow.steps.BaseStep
import io.mimi.sdk.testflow.steps.analytics.Reason
import io.mimi.sdk.testflow.steps.analytics.TrackTestFlowAbortUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionAttemptUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionFailureUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSubmissionUseCase
import io.mimi.sdk.testflow.util.checkAndAppendErrorCodes
import io.mimi.sdk.testflow.util.getClientMetadataFromContext
import io.mimi.sdk.testflow.util.getErrorCodesAsString
import io.mimi.sdk.testflow.util.hasError
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.util.ActivityIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

/**
 * The toolbar title is resolved from ctx once, at construction. A non-null
 * debugHearingTestSampleData is submitted in place of the real results.
 */
internal class CompletedStep(
	ctx: Context,
	private val testFlowData: TestFlowData,
	private val debugHearingTestSampleData: HearingTest?,
	private val trackTestFlowAbortUseCase: TrackTestFlowAbortUseCase,
	private val trackTestSubmissionAttemptUseCase: TrackTestSubmissionAttemptUseCase,
	private val trackTestSubmissionFailureUseCase: TrackTestSubmissionFailureUseCase,
	private val trackTestSubmissionUseCase: TrackTestSubmissionUseCase
) : BaseStep(ToolbarData(ctx.getString(R.string.mimi_flow_complete_title))) {

	/**
	 * onCreate casts the content section to this type, so the class declared here must match it.
	 */
	override val contentSectionCls = CompletedContentSection::class
	private val log by Log

	/**
	 * Lazy, so MimiCore.testsController is first read when the first submission runs.
	 */
	private val submitTestDataUseCase by lazy { provideSubmitTestDataUseCase() }

	/**
	 * Built once per step instance, so a retry reuses the use case created on the first
	 * submission.
	 */
	private val restoreMimiProcessingUseCase by lazy { provideRestoreMimiProcessing() }

	/**
	 * Starts at INITIAL, and onDestroy resets it.
	 */
	private val stateMachine = FiniteStateMachine(TestCompletedState.INITIAL)

	enum class TestCompletedState {
		INITIAL,
		SUBMIT_MEASUREMENTS,
		SUCCESS,
		FAILURE,
		NETWORK_FAILURE,
		BAD_RESULT,
		EDIT_DIALOG
	}

	/**
	 * Set from an exception code in handleExceptionFromTestSubmission or from result codes in
	 * submitResults. Cleared when a retry starts and on success. null means no codes are shown.
	 */
	private var testSubmissionErrorCodes: String? = null
	/**
	 * Assigned in onCreate; any access before then throws UninitializedPropertyAccessException.
	 */
	private lateinit var contentSection: CompletedContentSection
	private lateinit var parentActivity: Activity

	private fun broadcastEvent(broadcast: TestFlowBroadcast) {
		broadcast.send(parentActivity)
	}

	private fun clearTestSubmissionErrorCodes() {
		testSubmissionErrorCodes = null
	}

	/**
	 * Returns from the exit dialog to FAILURE, which shows the failure screen again with its exit
	 * and retry buttons.
	 */
	private fun dialogNegativeButtonClicked() = stateMachine.transitionToState(TestCompletedState.FAILURE)

	private fun dialogPositiveButtonClicked() = finishTestFlow()

	/**
	 * A network failure asks for confirmation before leaving, because a retry is still possible.
	 */
	private fun exitClickedOnNetworkError() = stateMachine.transitionToState(TestCompletedState.EDIT_DIALOG)

	/**
	 * A bad result ends the flow at once, because BAD_RESULT has no transition back to submission.
	 */
	private fun exitClickedOnResultError() = finishTestFlow()

	/**
	 * Both exit paths record an abort with FAILED_SUBMISSION before ending the flow.
	 */
	private fun finishTestFlow() {
		trackTestFlowAbortUseCase(reason = Reason.FAILED_SUBMISSION)
		flowCoordinator.endFlow()
	}

	/**
	 * Shows a toast only when a sample is set; a null sample makes the elvis in getHearingTestData
	 * fall through to the production data.
	 */
	private fun getDebugHearingTestData() = debugHearingTestSampleData?.also {
		Toast.makeText(context, "Debug - Submitting Debug Hearing Test", Toast.LENGTH_SHORT).show()
	}

	private fun getHearingTestData() = getDebugHearingTestData() ?: getProductionHearingTestData()

	/**
	 * An empty language or country becomes null rather than an empty string.
	 */
	private fun getMetadata(): HearingTest.Metadata {
		val modelId = DEVICE_MODEL_ID
		val osVersion = ANDROID_VERSION
		val lang = Locale.getDefault().language.takeIf { it.isNotEmpty() }
		val locale = Locale.getDefault().country.takeIf { it.isNotEmpty() }
		val osName = "Android"
		return HearingTest.Metadata(
			sdkVersion = "10.2.0",
			host = HearingTest.Metadata.Host(
				type = osName,
				version = osVersion,
				region = locale,
				language = lang,
				model = modelId
			),
			client = getClientMetadataFromContext(parentActivity),
			engineVersion = testFlowData.hteVersion
		)
	}

	private fun getProductionHearingTestData() = toHearingTest(testFlowData.hearingTestResults)

	/**
	 * An IOException gives NETWORK_FAILURE. Any other exception gives FAILURE, including the
	 * IllegalStateException raised when restoring processing fails. The exception's error code is
	 * kept for the message.
	 */
	private fun handleExceptionFromTestSubmission(e: Exception): TestCompletedState {
		log.d(e)
		testSubmissionErrorCodes = e.errorCode().toString()
		trackTestSubmissionFailureUseCase(true, e)
		return when (e) {
			is IOException -> TestCompletedState.NETWORK_FAILURE
			else -> TestCompletedState.FAILURE
		}
	}

	/**
	 * Invoked from the listener's coroutine. Each branch sets the texts before the buttons.
	 */
	private suspend fun onTransition(transition: Transition<TestCompletedState>) {
		when (transition.to) {
			TestCompletedState.SUBMIT_MEASUREMENTS -> {
				// Must run before updateContentSection, whose errorCodes default reads the field;
				// otherwise the calculating message would repeat the previous failure's codes.
				clearTestSubmissionErrorCodes()
				updateContentSection(
					R.string.mimi_flow_complete_calculating_header,
					R.string.mimi_flow_complete_calculating_message,
					ActivityIndicator.State.RUNNING
				)

				// Hides retry and exit while the submission is running.
				contentSection.setButtonsVisibility(false)

				trackTestSubmissionAttemptUseCase()

				// Suspends until submission ends, and then triggers the next transition itself,
				// which starts another onTransition coroutine.
				submitHearingTest(getHearingTestData())
			}

			TestCompletedState.SUCCESS -> {
				updateContentSection(
					R.string.mimi_flow_complete_success_header,
					R.string.mimi_flow_complete_success_message,
					ActivityIndicator.State.SUCCESS
				)
				// The success screen stays for 2000 ms before the flow moves on; the submission is
				// tracked after the jump.
				delay(2000L)
				flowCoordinator.jumpTo(FlowLocation.Next)
				trackTestSubmissionUseCase()
			}

			TestCompletedState.BAD_RESULT -> {
				updateContentSection(
					R.string.mimi_flow_complete_failure_header,
					R.string.mimi_flow_submission_results_error,
					ActivityIndicator.State.FAILURE
				)

				// Shows only the exit button, since BAD_RESULT was registered one way.
				setupResultErrorButtons()
			}

			// Same screen as FAILURE. They differ only in the transitions: NETWORK_FAILURE to
			// EDIT_DIALOG is one-way, while FAILURE and EDIT_DIALOG link both ways.
			TestCompletedState.NETWORK_FAILURE -> {
				updateContentSection(
					R.string.mimi_flow_complete_failure_header,
					R.string.mimi_flow_complete_failure_message,
					ActivityIndicator.State.FAILURE
				)

				setupNetworkFailureButtons()
			}

			TestCompletedState.FAILURE -> {
				updateContentSection(
					R.string.mimi_flow_complete_failure_header,
					R.string.mimi_flow_complete_failure_message,
					ActivityIndicator.State.FAILURE
				)

				setupNetworkFailureButtons()
			}
			// INITIAL needs no screen update.
			TestCompletedState.EDIT_DIALOG -> contentSection.showExitDialog()
			else -> Unit
		}
	}

	/**
	 * The errorCodes default is evaluated at each call, so it reflects the field's current value.
	 */
	private fun updateContentSection(
		header: Int,
		message: Int,
		state: ActivityIndicator.State,
		errorCodes: String? = testSubmissionErrorCodes
	) {
		// The running indicator is started in its own coroutine so the caller does not wait on it
		when (state) {
			ActivityIndicator.State.RUNNING -> launch { contentSection.setImageForState(state) }
			else -> contentSection.setImageForState(state)
		}

		// Error codes are attached to the message only, never to the header.
		val messageText = context.getString(message).checkAndAppendErrorCodes(errorCodes)
		val headerText = context.getString(header)

		contentSection.setTexts(header = headerText, message = messageText)
	}

	private fun provideRestoreMimiProcessing(): RestoreMimiProcessingUseCase {
		val processingSession = MimiCore.processingController.activeSession
		// This runs lazily on first use inside the try block of submitHearingTest. Without an
		// active session there is nothing to restore (the use case accepts null).
		return RestoreMimiProcessingUseCaseImpl(processingSession.state)
	}

	private fun provideSubmitTestDataUseCase() = MimiCore.testsController.let(::SubmitTestDataUseCase)

	/**
	 * Only these pairs are registered. Bidirectional specs also allow the reverse move, for
	 * example FAILURE back to SUBMIT_MEASUREMENTS on retry.
	 */
	private fun registerStateTransitions() {
		val submitMeasurements = TestCompletedState.SUBMIT_MEASUREMENTS
		val failureState = TestCompletedState.FAILURE

		arrayOf(
			Transition.Spec(TestCompletedState.INITIAL, submitMeasurements),
			Transition.Spec(submitMeasurements, TestCompletedState.SUCCESS),
			Transition.Spec(submitMeasurements, failureState, bidirectional = true),
			Transition.Spec(submitMeasurements, TestCompletedState.NETWORK_FAILURE, bidirectional = true),
			Transition.Spec(submitMeasurements, TestCompletedState.BAD_RESULT, bidirectional = false),
			Transition.Spec(failureState, TestCompletedState.EDIT_DIALOG, bidirectional = true),
			Transition.Spec(TestCompletedState.NETWORK_FAILURE, TestCompletedState.EDIT_DIALOG, bidirectional = false)
		).forEach { stateMachine.registerTransition(it) }
	}

	/**
	 * Restarts submission from FAILURE or NETWORK_FAILURE through their bidirectional specs.
	 */
	private fun retryClicked() = stateMachine.transitionToState(TestCompletedState.SUBMIT_MEASUREMENTS)

	/**
	 * Primary is exit and secondary is retry, used for both failure states.
	 */
	private fun setupNetworkFailureButtons() {
		contentSection.setPrimaryButtonVisibility(true)
		contentSection.setSecondaryButtonVisibility(true)
		contentSection.setPrimaryButtonCallbackAndText(
			::exitClickedOnNetworkError,
			R.string.mimi_flow_complete_failure_action_exit
		)
		contentSection.setSecondaryButtonCallbackAndText(
			::retryClicked,
			R.string.mimi_interruption_troubleshoot_sound_action
		)
	}

	private fun setupResultErrorButtons() {
		contentSection.setPrimaryButtonVisibility(true)
		contentSection.setSecondaryButtonVisibility(false)
		contentSection.setPrimaryButtonCallbackAndText(
			::exitClickedOnResultError,
			R.string.mimi_flow_complete_failure_action_exit
		)
	}

	/**
	 * withContext yields the state from either submitResults or the catch block. Turning a failed
	 * restore into an exception sends it through the same FAILURE path.
	 */
	private suspend fun submitHearingTest(test: HearingTest) {
		withContext(Dispatchers.IO) {
			try {
				when (restoreMimiProcessingUseCase()) {
					is InterruptionRequestResult.Failure -> {
						throw IllegalStateException("Failed to restore Mimi processing before submitting test")
					}
					else -> {}
				}
				submitResults(test)
			} catch (e: Exception) {
				handleExceptionFromTestSubmission(e)
			}
		}.also {
			when (it) {
				// Every state except SUCCESS, including BAD_RESULT, is broadcast as a submission
				// failure.
				TestCompletedState.SUCCESS -> broadcastEvent(TestFlowBroadcast.ACTION_TEST_SUBMITTED)
				else -> broadcastEvent(TestFlowBroadcast.ACTION_TEST_SUBMISSION_FAILED)
			}
			stateMachine.transitionToState(it)
		}
	}

	/**
	 * The response is stored in testFlowData even when its result has errors, before the result is
	 * checked.
	 */
	private suspend fun submitResults(test: HearingTest): TestCompletedState {
		val testResponse = submitTestDataUseCase.submitHearingTest(test)
		testFlowData.embeddedSubmitResponse = testResponse
		return if (testResponse.testResult.hasError()) {
			testSubmissionErrorCodes = testResponse.testResult.getErrorCodesAsString()
			trackTestSubmissionFailureUseCase(false, testResponse.testResult)
			TestCompletedState.BAD_RESULT
		} else {
			clearTestSubmissionErrorCodes()
			TestCompletedState.SUCCESS
		}
	}

	/**
	 * The ear-side keys are dropped; only the runs and fresh metadata go into the test.
	 */
	private fun toHearingTest(map: Map<EarSideType, HearingTest.TestRun>) = HearingTest.fromRuns(
		runs = map.values,
		metaData = getMetadata()
	)

	/**
	 * The callbacks are bound and the transitions registered before the listener is attached. The
	 * listener is attached before the first transition so that this move reaches onTransition.
	 */
	override fun onCreate(activity: Activity, header: Section?, content: Section?, footer: Section?) {
		super.onCreate(activity, header, content, footer)

		this.parentActivity = activity
		contentSection = content as CompletedContentSection
		contentSection.initializeBinding()
		contentSection.setDialogCallbacks(
			::dialogPositiveButtonClicked,
			::dialogNegativeButtonClicked
		)
		contentSection.setButtonsVisibility(false)
		registerStateTransitions()

		// Each transition launches its own coroutine, so the listener returns without waiting for
		// onTransition.
		stateMachine.listener = { transition -> launch { onTransition(transition = transition) } }
		stateMachine.transitionToState(TestCompletedState.SUBMIT_MEASUREMENTS)
	}

	/**
	 * Resets the machine and clears the codes so that neither outlives the step.
	 */
	override fun onDestroy() {
		super.onDestroy()
		stateMachine.reset()
		clearTestSubmissionErrorCodes()
	}
}
