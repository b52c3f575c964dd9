/*
 * Holds the login step's optional prefilled credentials and whether sign-up opened it.
 */
package io.mimi.sdk.authflow.step.login

internal data class LoginStepData(
    val user: String?,
    val password: String?,
    val openedFromSignUp: Boolean
)
