/*
 * Records the start of the login auth flow: invoke builds an AuthFlowStartTrackingEvent tagged
 * with flow set to login plus the auth-module properties, and hands it to the injected or default
 * AnalyticsService.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.analytics.AuthFlowStartTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Implementation of [TrackAuthFlowStartLoginUseCase] that uses an [AnalyticsService] to perform the
 * tracking.
 */
internal class TrackAuthFlowStartLoginUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) : TrackAuthFlowStartLoginUseCase {

    override fun invoke() {
        val event = AuthFlowStartTrackingEvent(
            properties = mapOf("flow" to "login").withAuthModuleProperties(),
        )
        // Sent through trackWithDuration rather than track, unlike the matching finish event.
        analyticsService.trackWithDuration(event)
    }
}
