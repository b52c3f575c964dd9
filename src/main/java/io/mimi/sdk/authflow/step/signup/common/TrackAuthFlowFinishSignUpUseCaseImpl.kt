/*
 * Records the end of the sign-up flow as one analytics event per call: invoke builds a map with
 * flow set to signUp, passes it through withAuthModuleProperties, and sends the result.
 */
package io.mimi.sdk.authflow.step.signup.common

import io.mimi.sdk.authflow.analytics.AuthFlowFinishTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackAuthFlowFinishSignUpUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackAuthFlowFinishSignUpUseCase {
    override fun invoke() {
        val trackingProperties = mapOf(
            "flow" to "signUp"
        ).withAuthModuleProperties()

        // Sent through plain track, while the matching start use case sends the same flow with
        // trackWithDuration.
        analyticsService.track(AuthFlowFinishTrackingEvent(properties = trackingProperties))
    }
}
