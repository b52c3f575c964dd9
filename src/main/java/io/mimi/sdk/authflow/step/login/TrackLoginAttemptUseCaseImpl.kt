/*
 * Sends one LoginAttemptTrackingEvent per call to invoke through the AnalyticsService passed in,
 * or the one MimiCore.analytics returns by default.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.analytics.LoginAttemptTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Implementation of [TrackLoginAttemptUseCase] that uses an [AnalyticsService] to perform the
 * tracking.
 */
internal class TrackLoginAttemptUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) : TrackLoginAttemptUseCase {

    override fun invoke() {
        // Starts from an empty map, so the event carries only the auth-module properties and no
        // login-specific keys.
        val event = LoginAttemptTrackingEvent(properties = emptyMap<String, Any>().withAuthModuleProperties())
        analyticsService.track(event)
    }
}
