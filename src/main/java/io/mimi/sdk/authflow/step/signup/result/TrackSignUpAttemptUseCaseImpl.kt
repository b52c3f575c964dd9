/*
 * Sends one sign-up attempt event to analytics each time it is invoked. The event carries only the
 * auth module's common properties, added to an empty map. The service defaults to one built by
 * MimiCore.analytics.
 */
package io.mimi.sdk.authflow.step.signup.result

import io.mimi.sdk.authflow.analytics.SignUpAttemptTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackSignUpAttemptUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) : TrackSignUpAttemptUseCase {

  override fun invoke() {
    val properties = emptyMap<String, Any>().withAuthModuleProperties()

    val signUpAttemptTrackingEvent =
      SignUpAttemptTrackingEvent(properties = properties)

    analyticsService.track(signUpAttemptTrackingEvent)
  }

}
