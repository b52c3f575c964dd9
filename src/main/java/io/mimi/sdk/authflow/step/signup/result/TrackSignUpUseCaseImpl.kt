/*
 * Tracks one SignUpTrackingEvent per call, carrying only the auth module's properties.
 * SignUpResultStep invokes it after the sign-up request succeeds and the success state is shown.
 */
package io.mimi.sdk.authflow.step.signup.result

import io.mimi.sdk.authflow.analytics.SignUpTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) : TrackSignUpUseCase {

  override fun invoke() {
    val properties = emptyMap<String, Any>().withAuthModuleProperties()

    val signUpTrackingEvent =
      SignUpTrackingEvent(properties = properties)

    analyticsService.track(signUpTrackingEvent)
  }

}
