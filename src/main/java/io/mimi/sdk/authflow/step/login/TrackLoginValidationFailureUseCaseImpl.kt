/*
 * Reports a login validation failure: invoke turns the sealed failure case into a fields value in
 * a fresh map, adds the auth-module properties and tracks the map as a
 * LoginValidationFailureEvent.
 */
package io.mimi.sdk.authflow.step.login

import io.mimi.sdk.authflow.analytics.LoginValidationFailureEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Implementation of [TrackLoginValidationFailureUseCase] that uses an [AnalyticsService]
 * to perform the tracking.
 */
internal class TrackLoginValidationFailureUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics(
        "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
    ),
) : TrackLoginValidationFailureUseCase {

    override fun invoke(validationFailure: TrackLoginValidationFailureUseCase.ValidationFailure) {

        // A new map on each call, so nothing carries over between events.
        val propertiesMap = HashMap<String, Any>()
        // Each of the three cases writes the same fields key, so exactly one value is set before
        // the event is built.
        when (validationFailure) {
            TrackLoginValidationFailureUseCase.ValidationFailure.Email -> addEmail(propertiesMap)
            TrackLoginValidationFailureUseCase.ValidationFailure.Password -> addPassword(
                propertiesMap,
            )
            TrackLoginValidationFailureUseCase.ValidationFailure.EmailAndPassword -> addEmailAndPassword(
                propertiesMap,
            )
        }

        val event = LoginValidationFailureEvent(
            properties = propertiesMap.withAuthModuleProperties(),
        )
        analyticsService.track(event)
    }

    private fun addEmail(propertiesMap: HashMap<String, Any>) {
        propertiesMap["fields"] = "email"
    }

    private fun addPassword(propertiesMap: HashMap<String, Any>) {
        propertiesMap["fields"] = "password"
    }

    private fun addEmailAndPassword(propertiesMap: HashMap<String, Any>) {
        // Both names go into one string joined by a comma and a space, giving fields = "email,
        // password" rather than two separate entries.
        propertiesMap["fields"] = "email, password"
    }
}
