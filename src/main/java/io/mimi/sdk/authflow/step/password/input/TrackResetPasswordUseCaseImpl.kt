/*
 * Sends a reset-password analytics event carrying only auth module properties, through an injected
 * analytics service or the default one from MimiCore.
 */
package io.mimi.sdk.authflow.step.password.input

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.authflow.step.password.ResetPasswordTrackingEvent
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

class TrackResetPasswordUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResetPasswordUseCase {

    override fun invoke() {
        // No error details here; the map holds only what withAuthModuleProperties adds to an empty
        // map.
        val properties = mapOf<String, Any>().withAuthModuleProperties()
        analyticsService.track(ResetPasswordTrackingEvent(properties = properties))
    }
}
