/*
 * Submits a sign-up as soon as the step is created and switches the result screen between loading,
 * success and error states. onCreate reads the credentials from the current step's bundle, hands
 * the retry and close callbacks to the content section, then calls registerUser, which
 * authenticates with a SignUp route in a coroutine. A 422 response returns the flow to the
 * previous step with an error message id, and other failures show the error state.
 */
package io.mimi.sdk.authflow.step.signup.result

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowFinishSignUpUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowFinishSignUpUseCaseImpl
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

internal class SignUpResultStep(
  private val trackAuthFlowFinishSignUpUseCase: TrackAuthFlowFinishSignUpUseCase = TrackAuthFlowFinishSignUpUseCaseImpl(),
  private val trackSignUpAttemptUseCase: TrackSignUpAttemptUseCase = TrackSignUpAttemptUseCaseImpl(),
  private val trackSignUpUseCase: TrackSignUpUseCase = TrackSignUpUseCaseImpl(),
  private val trackSignUpFailureUseCase: TrackSignUpFailureUseCase = TrackSignUpFailureUseCaseImpl()
) : Step() {

  override val contentSectionCls: KClass<SignUpResultContentSection> = SignUpResultContentSection::class

  private val log by Log
  private lateinit var contentSection: SignUpResultContentSection
  private lateinit var name: String
  private lateinit var email: String
  private lateinit var pass: String

  override fun onCreate(
    activity: Activity,
    inflater: Section?,
    header: Section?,
    footer: Section?
  ) {
    super.onCreate(activity, inflater, header, footer)
    contentSection = header as SignUpResultContentSection
    contentSection.initializeViews(::tryAgainBtnPressed, ::close)
    // Missing entries become empty strings, which registerUser treats as nothing to submit.
    name = flowCoordinator.currentStep().bundle.getString("user_name") ?: ""
    email =
      flowCoordinator.currentStep().bundle.getString("user_email") ?: ""
    pass =
      flowCoordinator.currentStep().bundle.getString("pass") ?: ""
    registerUser()
  }

  private fun registerUser() {
    // With an empty email or password, nothing is tracked or sent, and the screen is left
    // unchanged.
    if (email.isNotEmpty() && pass.isNotEmpty()) {
      trackSignUpAttemptUseCase()
      launch {
        try {
          contentSection.showLoadingState()
          val currentUser =
            MimiCore.userController.authenticate(
              MimiAuthRoute.SignUp(
                name = name,
                email = email,
                password = pass
              )
            )
          log.d("Registered user: $currentUser")
          contentSection.showSuccessState()
          trackSignUpUseCase()
        } catch (e: Exception) {
          // 422: an account with this e-mail already exists, go back to the e-mail prompt
          if ((e as? MimiCoreException.MimiErrorResponse)?.errorDetails?.statusCode == 422) {
            close(R.string.mimi_signup_error_accountexists)
          } else {
            contentSection.showErrorState()
          }
          // Logging and failure tracking run for both branches, including the 422 case that leaves
          // this step.
          log.e("Failed to register.", e)
          trackSignUpFailureUseCase(e)
        }
      }
    }
  }

  /**
   * Reuses the credentials read in onCreate and tracks a fresh attempt on each press.
   */
  private fun tryAgainBtnPressed() {
    registerUser()
  }

  /**
   * A non-null id means an error: jumping first makes currentStep() the previous step, so the id
   * lands in that step's bundle for it to show. Null records the finished sign-up and moves
   * forward.
   */
  private fun close(errorResId: Int?) {
    if (errorResId != null) {
      flowCoordinator.jumpTo(FlowLocation.Previous)
      flowCoordinator.currentStep().bundle.putInt("signup_email_error", errorResId)
    } else {
      trackAuthFlowFinishSignUpUseCase()
      flowCoordinator.jumpTo(FlowLocation.Next)
    }
  }

}
