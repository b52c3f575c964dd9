/*
 * Sign-up bottom sheet running five steps in order: welcome, details, password, terms and result.
 */
package io.mimi.sdk.authflow.fragment

import io.mimi.sdk.authflow.step.signup.details.SignUpDetailsStep
import io.mimi.sdk.authflow.step.signup.password.SignUpPasswordStep
import io.mimi.sdk.authflow.step.signup.result.SignUpResultStep
import io.mimi.sdk.authflow.step.signup.terms.SignUpTermsStep
import io.mimi.sdk.authflow.step.signup.welcome.SignUpWelcomeStep
import io.mimi.sdk.ux.flow.Flow

internal class SignUpDialogFragment : FlowedBottomSheetDialogFragment() {

    companion object {

        fun instance(): SignUpDialogFragment {
            return SignUpDialogFragment()
        }
    }

    /**
     * The getter builds new step instances on each read; the base class reads it in onViewCreated
     * and starts it only when the flow is new.
     */
    override val flow: Flow
        get() = Flow.of(
            SignUpWelcomeStep(),
            SignUpDetailsStep(),
            SignUpPasswordStep(),
            SignUpTermsStep(),
            SignUpResultStep()
        )
}
