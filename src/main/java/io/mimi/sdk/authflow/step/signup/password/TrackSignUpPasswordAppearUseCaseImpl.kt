/*
 * Tracks one SignUpPasswordAppearTrackingEvent, whose properties are an empty map extended by
 * withAuthModuleProperties. The analytics service defaults to one obtained from MimiCore.analytics
 * and can be injected. The step calls this once in onCreate.
 */
package io.mimi.sdk.authflow.step.signup.password

import io.mimi.sdk.authflow.analytics.SignUpPasswordAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpPasswordAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpPasswordAppearUseCase {
    override fun invoke() {
        analyticsService.track(SignUpPasswordAppearTrackingEvent(properties = emptyMap<String, Any>().withAuthModuleProperties()))
    }
}
