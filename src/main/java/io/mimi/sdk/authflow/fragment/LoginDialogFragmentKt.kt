/*
 * Argument keys for the login sheet and the login flow it runs: login, then forgot-password input,
 * then its result step.
 */
@file:JvmName("LoginDialogFragmentKt")

package io.mimi.sdk.authflow.fragment

import io.mimi.sdk.authflow.step.login.LoginStep
import io.mimi.sdk.authflow.step.login.LoginStepData
import io.mimi.sdk.authflow.step.password.input.ForgotPasswordStep
import io.mimi.sdk.authflow.step.password.result.ForgotPasswordResultStep
import io.mimi.sdk.ux.flow.Flow

internal const val EXTRA_USER_NAME = "user_name"

internal const val EXTRA_PASS = "pass"

internal const val EXTRA_OPENED_FROM_SIGNUP = "opened_from_sign_up"

/**
 * Defaults match LoginDialogFragment.instance, so a bare call gives a login step with null
 * credentials and the sign-up flag off.
 */
fun loginFlow(userName: String? = null, pass: String? = null, openedFromSignUp: Boolean = false) = Flow.of(
    LoginStep(LoginStepData(userName, pass, openedFromSignUp)),
    ForgotPasswordStep(),
    ForgotPasswordResultStep()
)
