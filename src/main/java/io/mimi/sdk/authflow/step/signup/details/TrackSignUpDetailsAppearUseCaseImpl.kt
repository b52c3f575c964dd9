/*
 * Sends the sign-up details appear event once per invoke with no properties of its own: the
 * payload is only what withAuthModuleProperties adds to an empty map.
 */
package io.mimi.sdk.authflow.step.signup.details

import io.mimi.sdk.authflow.analytics.SignUpDetailsAppearTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpDetailsAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackSignUpDetailsAppearUseCase {

    override fun invoke() {
        analyticsService.track(
            SignUpDetailsAppearTrackingEvent(
                properties = emptyMap<String, Any>().withAuthModuleProperties()
            )
        )
    }

}
