/*
 * Runs the password step of sign-up. On creation it wires the content section's next and close
 * callbacks and tracks an appearance event. On a next tap, the validator's result selects one of
 * three outcomes. The two invalid results flag the matching field and track the failure. Valid
 * tracks the input, stores the password in this step's bundle, moves forward and hands that bundle
 * to the step it moved to. Close goes back to the previous step.
 */
package io.mimi.sdk.authflow.step.signup.password

import android.app.Activity
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCaseImpl
import io.mimi.sdk.authflow.step.signup.password.ValidateSignUpPasswordUseCase.ValidationResult.InvalidPassword
import io.mimi.sdk.authflow.step.signup.password.ValidateSignUpPasswordUseCase.ValidationResult.InvalidPasswordConfirmation
import io.mimi.sdk.authflow.step.signup.password.ValidateSignUpPasswordUseCase.ValidationResult.Valid
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

/**
 * Each use case has a default implementation, and any of them can be replaced through the
 * constructor.
 */
internal class SignUpPasswordStep(
    private val trackSignUpPasswordAppearUseCase: TrackSignUpPasswordAppearUseCase = TrackSignUpPasswordAppearUseCaseImpl(),
    private val trackSignUpPasswordInputUseCase: TrackSignUpPasswordInputUseCase = TrackSignUpPasswordInputUseCaseImpl(),
    private val validateSignUpPasswordUseCase: ValidateSignUpPasswordUseCase = ValidateSignUpPasswordUseCaseImpl(),
    private val trackSignUpValidationFailureUseCase: TrackSignUpValidationFailureUseCase = TrackSignUpValidationFailureUseCaseImpl()
) : Step() {
    override val contentSectionCls = SignUpPasswordContentSection::class
    private lateinit var contentSection: SignUpPasswordContentSection

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSectionView: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSectionView, footerSection)
        // The cast throws ClassCastException if the provided section is of any other type, and a
        // null section fails the same way.
        contentSection = contentSectionView as SignUpPasswordContentSection
        contentSection.initializeViews(
            nextBtnPressed = ::nextBtnPressed,
            close = ::close
        )

        trackSignUpPasswordAppearUseCase.invoke()
    }

    private fun close() {
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }

    private fun nextBtnPressed(password: String, confirmation: String) {
        // Because ValidationResult is sealed, the compiler checks that this when covers all three
        // cases.
        when (validateSignUpPasswordUseCase(password, confirmation)) {
            is InvalidPassword -> {
                with(contentSection) {
                    showPasswordError()
                    trackSignUpValidationFailureUseCase.invoke(TrackSignUpValidationFailureUseCase.ValidationFailure.Password)
                }
            }

            is InvalidPasswordConfirmation -> {
                with(contentSection) {
                    showPasswordConfirmationError()
                    trackSignUpValidationFailureUseCase.invoke(TrackSignUpValidationFailureUseCase.ValidationFailure.PasswordConfirmation)
                }
            }

            is Valid -> {
                trackSignUpPasswordInputUseCase.invoke()

                // The bundle must be read before jumpTo, while currentStep() still returns this
                // step.
                val currentBundle = flowCoordinator.currentStep().bundle

                // ValidateSignUpPasswordUseCaseImpl returns Valid only for a non-empty password,
                // so with that validator the key is always written.
                if (password.isNotEmpty()) {
                    currentBundle.putString("pass", password)
                }

                // After this call, currentStep() returns the step just moved to, which is why the
                // assignment below comes after it.
                flowCoordinator.jumpTo(FlowLocation.Next)

                // hand the collected values over to the step we just moved to
                flowCoordinator.currentStep().bundle = currentBundle
            }
        }
    }
}
