/*
 * Reports which sign-up field failed validation. invoke maps the sealed failure case to a single
 * fields entry in a fresh map, then passes that map through withAuthModuleProperties and sends one
 * SignUpValidationFailureTrackingEvent per call.
 */
package io.mimi.sdk.authflow.step.signup.common

import io.mimi.sdk.authflow.analytics.SignUpValidationFailureTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpValidationFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpValidationFailureUseCase {

    override fun invoke(validationFailure: TrackSignUpValidationFailureUseCase.ValidationFailure) {
        // A new map on every call, so no value from an earlier report carries over.
        val trackingProperties: HashMap<String, Any> = hashMapOf()

        // Each branch writes the same key with a different value; for example PasswordConfirmation
        // yields fields = passwordValidation, not passwordConfirmation.
        when (validationFailure) {
            TrackSignUpValidationFailureUseCase.ValidationFailure.Email -> {
                trackingProperties.addEmail()
            }
            TrackSignUpValidationFailureUseCase.ValidationFailure.Password -> {
                trackingProperties.addPassword()
            }
            TrackSignUpValidationFailureUseCase.ValidationFailure.PasswordConfirmation -> {
                trackingProperties.addPasswordValidation()
            }
        }

        analyticsService.track(
            SignUpValidationFailureTrackingEvent(
                properties = trackingProperties.withAuthModuleProperties()
            )
        )
    }

    /**
     * All three helpers write the key fields, so if more than one ran on the same map only the
     * last value would remain.
     */
    private fun HashMap<String, Any>.addEmail() {
        put("fields", "email")
    }

    private fun HashMap<String, Any>.addPassword() {
        put("fields", "password")
    }

    private fun HashMap<String, Any>.addPasswordValidation() {
        put("fields", "passwordValidation")
    }
}
