/*
 * Drives the forgot-password step. On creation it hands its content section a reset callback and a
 * back callback, then records an appear event. A press validates the email locally. A valid
 * address hides the keyboard and error view and starts the reset request in a coroutine. Success
 * advances the flow to the next location, while any exception shows a generic error. Each outcome
 * (invalid input, attempt, success, failure) fires its own tracking use case, and every use case
 * can be replaced through the constructor defaults.
 */
package io.mimi.sdk.authflow.step.password.input

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCase
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCaseImpl
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ForgotPasswordStep(
    private val trackPasswordResetAppearUseCase: TrackPasswordResetAppearUseCase = TrackPasswordResetAppearUseCaseImpl(),
    private val trackResetPasswordValidationFailureUseCase: TrackResetPasswordValidationFailureUseCase = TrackResetPasswordValidationFailureUseCaseImpl(),
    private val trackResetPasswordAttemptUseCase: TrackResetPasswordAttemptUseCase = TrackResetPasswordAttemptUseCaseImpl(),
    private val trackResetPasswordUseCase: TrackResetPasswordUseCase = TrackResetPasswordUseCaseImpl(),
    private val trackResetPasswordFailureUseCase: TrackResetPasswordFailureUseCase = TrackResetPasswordFailureUseCaseImpl(),
    private val validateEmailUseCase: ValidateEmailUseCase = ValidateEmailUseCaseImpl(),
) : Step() {

    override val contentSectionCls: KClass<ForgotPasswordContentSection> = ForgotPasswordContentSection::class

    private lateinit var contentSection: ForgotPasswordContentSection

    override fun onCreate(activity: Activity, headerSection: Section?, contentSection: Section?, footerSection: Section?) {
        super.onCreate(activity, headerSection, contentSection, footerSection)

        // The cast expects the section built from contentSectionCls, and any other Section type
        // throws here. The field must be assigned before the callbacks can reach it.
        this.contentSection = contentSection as ForgotPasswordContentSection
        this.contentSection.initializeViews(::resetPasswordButtonPressed, ::goBack)

        trackPasswordResetAppearUseCase()
    }

    private fun goBack() = flowCoordinator.goBack()

    private fun resetPasswordButtonPressed(email: String) {
        val validationResult = validateEmailUseCase(email)
        // Only an exact Valid result proceeds; any other result shows the inline email error and
        // is tracked as a validation failure.
        if (validationResult == ValidateEmailUseCase.ValidationResult.Valid) {
            contentSection.hideKeyboard()
            contentSection.hideErrorView()
            resetPassword(email)
        } else {
            contentSection.setValidationError()
            trackResetPasswordValidationFailureUseCase()
        }
    }

    private fun resetPassword(email: String) {
        trackResetPasswordAttemptUseCase()
        // The reset call moves to Dispatchers.IO, while tracking, navigation and the error view
        // resume on the launch context.
        launch {
            try {
                withContext(Dispatchers.IO) {
                    MimiCore.userController.resetPassword(email)
                }
                // Runs only when resetPassword returns without throwing. The attempt event was
                // already recorded before launch.
                trackResetPasswordUseCase()
                flowCoordinator.jumpTo(FlowLocation.Next)
            } catch (e: Exception) {
                contentSection.showErrorView(R.string.mimi_reset_error_generic)
                trackResetPasswordFailureUseCase(e)
            }
        }
    }
}
