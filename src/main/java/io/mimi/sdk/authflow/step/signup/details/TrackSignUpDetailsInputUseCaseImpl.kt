/*
 * Reports that the sign-up details were submitted while keeping the entered name itself out of the
 * event.
 */
package io.mimi.sdk.authflow.step.signup.details

import io.mimi.sdk.authflow.analytics.SignUpDetailsInputTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpDetailsInputUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpDetailsInputUseCase {

    override fun invoke(name: String) {
        // Only a boolean is recorded: a name such as Ann gives provided_name = true, an empty
        // string gives false, so the text never reaches analytics.
        val trackingProperties = mapOf(
            "provided_name" to name.isNotEmpty()
        ).withAuthModuleProperties()

        analyticsService.track(SignUpDetailsInputTrackingEvent(properties = trackingProperties))
    }

}
