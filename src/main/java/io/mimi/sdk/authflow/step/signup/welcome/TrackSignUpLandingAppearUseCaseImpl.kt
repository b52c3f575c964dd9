/*
 * Sends a sign-up landing-appear event to analytics. `invoke` starts from an empty map, adds the
 * auth module's shared properties, wraps them in a `SignUpLandingAppearTrackingEvent` and passes
 * that event to the analytics service.
 */
package io.mimi.sdk.authflow.step.signup.welcome

import io.mimi.sdk.authflow.analytics.SignUpLandingAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpLandingAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpLandingAppearUseCase {
    override fun invoke() {
        val properties = mapOf<String, Any>()
            .withAuthModuleProperties()
        val event = SignUpLandingAppearTrackingEvent(properties = properties)
        analyticsService.track(event)
    }
}
