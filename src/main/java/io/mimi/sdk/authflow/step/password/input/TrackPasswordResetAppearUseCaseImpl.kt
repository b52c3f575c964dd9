/*
 * Records that the password-reset screen appeared. It extends an empty property map with the auth
 * module's properties and sends it as a ResetPasswordAppearTrackingEvent through an analytics
 * service that can be replaced via the constructor.
 */
package io.mimi.sdk.authflow.step.password.input

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.password.ResetPasswordAppearTrackingEvent
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackPasswordResetAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackPasswordResetAppearUseCase {

    override fun invoke() {
        val properties = emptyMap<String, Any>().withAuthModuleProperties()
        analyticsService.track(ResetPasswordAppearTrackingEvent(properties = properties))
    }
}
