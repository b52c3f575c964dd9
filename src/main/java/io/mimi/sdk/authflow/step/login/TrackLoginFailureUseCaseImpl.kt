/*
 * Reports a failed login: invoke turns the given exception into error properties, adds the
 * auth-module properties and tracks the result as a LoginFailureEvent.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.analytics.LoginFailureEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

/**
 * Implementation of [TrackLoginFailureUseCase] that uses an [AnalyticsService] to perform the
 * tracking.
 */
internal class TrackLoginFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) : TrackLoginFailureUseCase {

    /**
     * The exception is only read to build properties; it is not rethrown or handled here.
     */
    override fun invoke(exception: Exception) {
        val event = LoginFailureEvent(
            properties =
            emptyMap<String, Any>()
                .withErrorProperties(exception)
                .withAuthModuleProperties(),
        )
        analyticsService.track(event)
    }
}
