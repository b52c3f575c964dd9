/*
 * Sends a reset-password validation-failure analytics event with auth module properties only;
 * unlike the failure tracker, no exception is taken, so no error properties are attached.
 */
package io.mimi.sdk.authflow.step.password.input

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.password.ResetPasswordValidationFailureTrackingEvent
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackResetPasswordValidationFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResetPasswordValidationFailureUseCase {

    /**
     * Each call builds and tracks one new event; nothing is kept between calls.
     */
    override fun invoke() {
        val properties = mapOf<String, Any>().withAuthModuleProperties()
        analyticsService.track(ResetPasswordValidationFailureTrackingEvent(properties = properties))
    }
}
