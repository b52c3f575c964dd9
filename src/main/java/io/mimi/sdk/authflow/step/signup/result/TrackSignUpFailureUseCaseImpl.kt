/*
 * Reports a failed sign-up to analytics. Each call builds properties from the exception with
 * withErrorProperties, adds the auth module's properties, and tracks one SignUpFailureEvent.
 * SignUpResultStep calls it once per failed registration, after logging the error.
 */
package io.mimi.sdk.authflow.step.signup.result

import io.mimi.sdk.authflow.analytics.SignUpFailureEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

internal class TrackSignUpFailureUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) : TrackSignUpFailureUseCase {

  override fun invoke(exception: Exception) {
    val properties =
      emptyMap<String, Any>()
        .withErrorProperties(exception)
        .withAuthModuleProperties()

    val signUpFailureEvent =
      SignUpFailureEvent(properties = properties)

    analyticsService.track(signUpFailureEvent)
  }

}
