/*
 * Sends one analytics event each time the consent screen appears. The event's properties are an
 * empty map extended by withAuthModuleProperties. The service comes from MimiCore with a fixed key
 * unless the caller injects another.
 */
package io.mimi.sdk.authflow.step.signup.terms

import io.mimi.sdk.authflow.analytics.SignUpConsentAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpConsentAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackSignUpConsentAppearUseCase {
    override fun invoke() {
        analyticsService.track(SignUpConsentAppearTrackingEvent(properties = mapOf<String, Any>().withAuthModuleProperties()))
    }
}
