/*
 * Sends one LoginCredentialsAppearTrackingEvent per call to invoke through the AnalyticsService
 * passed in, or the one MimiCore.analytics returns by default.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.analytics.LoginCredentialsAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Implementation of [TrackLoginCredentialsAppearUseCase] that uses an [AnalyticsService] to perform
 * the tracking.
 */
internal class TrackLoginCredentialsAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) : TrackLoginCredentialsAppearUseCase {

    override fun invoke() {
        // The properties start from an empty map, so only the auth-module properties are attached
        // and no flow or field keys.
        val event = LoginCredentialsAppearTrackingEvent(
            properties = emptyMap<String, Any>().withAuthModuleProperties(),
        )
        analyticsService.track(event)
    }
}
