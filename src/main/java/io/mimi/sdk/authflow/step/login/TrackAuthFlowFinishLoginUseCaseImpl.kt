/*
 * Records the end of the login auth flow: invoke builds an AuthFlowFinishTrackingEvent tagged with
 * flow set to login plus the auth-module properties, and passes it to the injected or default
 * AnalyticsService.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.analytics.AuthFlowFinishTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Implementation of [TrackAuthFlowFinishLoginUseCase] that uses an [AnalyticsService] to perform
 * the tracking.
 */
internal class TrackAuthFlowFinishLoginUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) : TrackAuthFlowFinishLoginUseCase {

    override fun invoke() {
        val event = AuthFlowFinishTrackingEvent(
            properties = mapOf("flow" to "login").withAuthModuleProperties(),
        )
        // Sent with plain track, while the matching start event uses trackWithDuration.
        analyticsService.track(event)
    }
}
