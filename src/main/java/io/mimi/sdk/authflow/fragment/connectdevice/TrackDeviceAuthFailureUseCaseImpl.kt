/*
 * Reports a failed device authorization as one analytics event built from the caught exception.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties

internal class TrackDeviceAuthFailureUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
  ),
) : TrackDeviceAuthFailureUseCase {
  /**
   * The properties are built in two steps on an empty map: withErrorProperties adds fields taken
   * from the exception, then withAuthModuleProperties adds the module fields to that result.
   */
  override operator fun invoke(exception: Exception) {
    analyticsService.track(
      DeviceAuthFailureTrackingEvent(
        properties = emptyMap<String, Any>()
          .withErrorProperties(exception)
          .withAuthModuleProperties(),
      )
    )
  }
}
