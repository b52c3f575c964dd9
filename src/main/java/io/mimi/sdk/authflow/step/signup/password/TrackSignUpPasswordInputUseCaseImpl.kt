/*
 * Tracks one SignUpPasswordInputTrackingEvent, with properties from an empty map extended by
 * withAuthModuleProperties. The service defaults to MimiCore.analytics and can be injected. The
 * step calls this only after validation returns Valid.
 */
package io.mimi.sdk.authflow.step.signup.password

import io.mimi.sdk.authflow.analytics.SignUpPasswordInputTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpPasswordInputUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpPasswordInputUseCase {
    override fun invoke() {
        analyticsService.track(SignUpPasswordInputTrackingEvent(properties = emptyMap<String, Any>().withAuthModuleProperties()))
    }
}
