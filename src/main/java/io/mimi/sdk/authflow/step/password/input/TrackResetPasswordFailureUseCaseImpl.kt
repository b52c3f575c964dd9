/*
 * Sends a reset-password failure analytics event built from the caught exception, through an
 * injected analytics service or the one MimiCore returns by default.
 */
package io.mimi.sdk.authflow.step.password.input

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.password.ResetPasswordFailureTrackingEvent
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

class TrackResetPasswordFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResetPasswordFailureUseCase {

    override fun invoke(exception: Exception) {
        // Starts from an empty map; error properties from the exception are added first, then auth
        // module properties.
        val properties = mapOf<String, Any>()
            .withErrorProperties(exception)
            .withAuthModuleProperties()

        analyticsService.track(ResetPasswordFailureTrackingEvent(properties = properties))
    }
}
