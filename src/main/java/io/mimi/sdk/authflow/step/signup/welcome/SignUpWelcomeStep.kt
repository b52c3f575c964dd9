/*
 * Runs the sign-up welcome step of the auth flow. `onCreate` casts the content section and wires
 * its buttons to go back, start the login sub-flow or jump to the next step, then sends the start
 * and landing analytics events. A "login_success" key in the current step's bundle marks a
 * finished login. While that key is present, the landing event is skipped and `onResume` closes
 * the step. `onDestroy` at the root also skips the finish-sign-up event in that case.
 */
package io.mimi.sdk.authflow.step.signup.welcome

import android.app.Activity
import io.mimi.sdk.authflow.fragment.loginFlow
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowFinishSignUpUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowFinishSignUpUseCaseImpl
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowStartSignUpUseCase
import io.mimi.sdk.authflow.step.signup.common.TrackAuthFlowStartSignUpUseCaseImpl
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.Step
import io.mimi.sdk.ux.flow.view.Section

internal class SignUpWelcomeStep(
    private val trackAuthFlowStartSignUpUseCase: TrackAuthFlowStartSignUpUseCase = TrackAuthFlowStartSignUpUseCaseImpl(),
    private val trackAuthFlowFinishSignUpUseCase: TrackAuthFlowFinishSignUpUseCase = TrackAuthFlowFinishSignUpUseCaseImpl(),
    private val trackSignUpLandingAppearUseCase: TrackSignUpLandingAppearUseCase = TrackSignUpLandingAppearUseCaseImpl()
) : Step() {
    override val contentSectionCls = SignUpWelcomeContentSection::class

    private lateinit var contentSection: SignUpWelcomeContentSection

    override fun onCreate(
        activity: Activity,
        headerSection: Section?,
        contentSection: Section?,
        footerSection: Section?
    ) {
        super.onCreate(activity, headerSection, contentSection, footerSection)
        // The flow must supply a `SignUpWelcomeContentSection`; any other section type makes this
        // cast throw `ClassCastException`.
        this.contentSection = contentSection as SignUpWelcomeContentSection
        this.contentSection.initializeViews(
            loginBtnPressed = ::loginBtnPressed,
            close = ::close,
            next = { flowCoordinator.jumpTo(FlowLocation.Next) }
        )

        // Start-of-sign-up goes through `triggerOnceForStep`, but the landing event below is
        // checked on every `onCreate`.
        triggerOnceForStep {
            trackAuthFlowStartSignUpUseCase.invoke()
        }

        if (!hasLoginSucceeded()) {
            trackSignUpLandingAppearUseCase.invoke()
        }
    }

    override fun onDestroy() {
        // Finish-sign-up is sent only inside `triggerIfAtRoot` and only when no login result is in
        // the bundle.
        triggerIfAtRoot {
            if (!hasLoginSucceeded()) {
                trackAuthFlowFinishSignUpUseCase.invoke()
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // After a successful login sub-flow returns here, the step leaves by jumping to the
        // previous location.
        if (hasLoginSucceeded()) {
            close()
        }
    }

    private fun close() {
        flowCoordinator.jumpTo(FlowLocation.Previous)
    }

    private fun loginBtnPressed() {
        val flow = loginFlow(openedFromSignUp = true)
        flowCoordinator.startSubFlow(flow)
    }

    /**
     * Only the presence of the key is checked; its stored value is never read.
     */
    private fun hasLoginSucceeded(): Boolean = flowCoordinator.currentStep().bundle.containsKey("login_success")
}
