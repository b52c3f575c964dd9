/*
 * Records the start of the sign-up flow. invoke tags the properties with flow set to signUp and
 * extends them through withAuthModuleProperties before handing them to the analytics service.
 */
package io.mimi.sdk.authflow.step.signup.common

import io.mimi.sdk.authflow.analytics.AuthFlowStartTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackAuthFlowStartSignUpUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackAuthFlowStartSignUpUseCase {

    override fun invoke() {
        val trackingProperties = mapOf(
            "flow" to "signUp"
        ).withAuthModuleProperties()

        // Uses trackWithDuration rather than track, unlike the finish use case for the same flow.
        analyticsService.trackWithDuration(AuthFlowStartTrackingEvent(properties = trackingProperties))
    }

}
