/*
 * Runs the sign-up terms step. onCreate hands three callbacks to the content section and tracks
 * that the screen appeared. An email error travels between steps under the bundle key
 * "signup_email_error". emailInUseErrorClicked writes it into step 1's bundle, and onResume reads
 * it, shows it and removes it. Finishing moves the current bundle to the next step and tracks
 * approval.
 */
package io.mimi.sdk.authflow.step.signup.terms

import android.app.Activity
import io.mimi.sdk.authflow.R
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

internal class SignUpTermsStep(
    private val trackSignUpConsentAppearUseCase: TrackSignUpConsentAppearUseCase = TrackSignUpConsentAppearUseCaseImpl(),
    private val trackSignUpConsentApprovalUseCase: TrackSignUpConsentApprovalUseCase = TrackSignUpConsentApprovalUseCaseImpl(),
) : Step() {
    override val contentSectionCls = SignUpTermsContentSection::class

    private lateinit var contentSection: SignUpTermsContentSection

    override fun onCreate(activity: Activity, footerSection: Section?, contentSection: Section?, headerSection: Section?) {
        super.onCreate(activity, footerSection, contentSection, headerSection)

        // The cast throws if the section is null or of another type.
        this.contentSection = contentSection as SignUpTermsContentSection

        this.contentSection.initializeViews(::finishBtnPressed, ::emailInUseErrorClicked, ::close)
        trackSignUpConsentAppearUseCase.invoke()
    }

    private fun close() {
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }

    private fun emailInUseErrorClicked() {
        // The jump comes first, so currentStep() then returns step 1, and the error id lands in
        // that step's bundle.
        flowCoordinator.jumpTo(FlowLocation.Step(1))
        flowCoordinator.currentStep().bundle.putInt("signup_email_error", R.string.mimi_signup_error_accountexists)
    }

    private fun finishBtnPressed() {
        // The bundle is captured before the jump, because currentStep() returns the next step
        // afterwards. Reassigning it carries the collected sign-up data forward.
        val bundle = flowCoordinator.currentStep().bundle

        flowCoordinator.jumpTo(FlowLocation.Next)

        flowCoordinator.currentStep().bundle = bundle

        trackSignUpConsentApprovalUseCase.invoke()
    }

    override fun onResume() {
        super.onResume()

        // -1 is returned when the key is absent. Removing the key after showing it keeps the
        // banner from reappearing on later resumes.
        val error = flowCoordinator.currentStep().bundle.getInt("signup_email_error", -1)

        if (error > -1) {
            contentSection.showErrorView(error)
            flowCoordinator.currentStep().bundle.remove("signup_email_error")
        }
    }
}
