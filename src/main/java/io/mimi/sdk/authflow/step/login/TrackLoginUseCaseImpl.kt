/*
 * Tracks a login as a LoginTrackingEvent through the injected or default AnalyticsService, one
 * event per call to invoke.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.analytics.LoginTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Implementation of [TrackLoginUseCase] that uses an [AnalyticsService] to perform the tracking.
 */
internal class TrackLoginUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) : TrackLoginUseCase {

    override fun invoke() {
        // Built from an empty map, so only the auth-module properties are sent.
        val event = LoginTrackingEvent(properties = emptyMap<String, Any>().withAuthModuleProperties())
        analyticsService.track(event)
    }
}
