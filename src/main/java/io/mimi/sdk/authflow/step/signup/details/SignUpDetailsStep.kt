/*
 * Runs the sign-up details step of the flow: it wires its content section's callbacks, tracks the
 * screen appearing, and checks the email when the user presses next. A valid email advances the
 * flow and stores the name and email in the next step's bundle; an invalid one shows an inline
 * error and reports a validation failure. On each resume it shows an account-exists error if the
 * current step's bundle holds signup_email_error.
 */
package io.mimi.sdk.authflow.step.signup.details

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCase
import io.mimi.sdk.authflow.step.common.ValidateEmailUseCaseImpl
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackSignUpValidationFailureUseCaseImpl
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

internal class SignUpDetailsStep(
    private val trackSignUpDetailsAppearUseCase: TrackSignUpDetailsAppearUseCase = TrackSignUpDetailsAppearUseCaseImpl(),
    private val trackSignUpDetailsInputUseCase: TrackSignUpDetailsInputUseCase = TrackSignUpDetailsInputUseCaseImpl(),
    private val validateEmailUseCase: ValidateEmailUseCase = ValidateEmailUseCaseImpl(),
    private val trackSignUpValidationFailureUseCase: TrackSignUpValidationFailureUseCase = TrackSignUpValidationFailureUseCaseImpl()
) : Step() {
    override val contentSectionCls = SignUpDetailsContentSection::class

    private lateinit var contentSection: SignUpDetailsContentSection

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)
        // The cast assumes the section was built from contentSectionCls; any other section type
        // throws ClassCastException here.
        this.contentSection = contentSection as SignUpDetailsContentSection
        contentSection.initializeViews(::nextBtnPressed, ::close)

        // Tracked in onCreate, not onResume, so it fires once per creation of the step rather than
        // on every return.
        trackSignUpDetailsAppearUseCase()
    }

    override fun onResume() {
        super.onResume()
        showErrorIfNeeded()
    }

    private fun close() {
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }

    private fun showErrorIfNeeded() {
        val bundle = flowCoordinator.currentStep().bundle
        if (bundle.containsKey("signup_email_error")) {
            contentSection.showEmailError(R.string.mimi_signup_error_accountexists)
            // Removing the key makes the error appear once; a later resume without a new flag
            // shows nothing.
            bundle.remove("signup_email_error")
        }
    }

    private fun nextBtnPressed(enteredName: String, enteredEmail: String) {
        val result = validateEmailUseCase(enteredEmail)

        when (result) {
            is ValidateEmailUseCase.ValidationResult.Valid -> {
                // Only the name goes to tracking, and that tracker reduces it to whether it was
                // given.
                trackSignUpDetailsInputUseCase(enteredName)
                // The bundle is written after jumpTo, so currentStep() now returns the next step
                // and the values land in its bundle rather than this one's.
                flowCoordinator.jumpTo(FlowLocation.Next)
                flowCoordinator.currentStep().bundle.apply {
                    // Empty strings are skipped, so the next step finds no key rather than an
                    // empty value; a blank name, for example, leaves only user_email.
                    if (enteredName.isNotEmpty()) putString("user_name", enteredName)
                    if (enteredEmail.isNotEmpty()) putString("user_email", enteredEmail)
                }
            }
            is ValidateEmailUseCase.ValidationResult.InvalidEmail -> {
                // An invalid email keeps the user on this step, and nothing is written to any
                // bundle.
                contentSection.showEmailError(R.string.mimi_validation_error_email)
                trackSignUpValidationFailureUseCase(TrackSignUpValidationFailureUseCase.ValidationFailure.Email)
            }
        }
    }

}
