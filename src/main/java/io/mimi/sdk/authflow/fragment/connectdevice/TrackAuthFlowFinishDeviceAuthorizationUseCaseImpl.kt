/*
 * Sends one analytics event marking the end of the device-authorization flow each time invoke
 * runs. Its properties are a flow entry of deviceAuthorization, extended by
 * withAuthModuleProperties, and delivered through track on the passed-in or default analytics
 * service.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.AuthFlowFinishTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * The service defaults to the one MimiCore.analytics returns for the fixed key, and a different
 * AnalyticsService can be passed in instead.
 */
internal class TrackAuthFlowFinishDeviceAuthorizationUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
  ),
) : TrackAuthFlowFinishDeviceAuthorizationUseCase {
  override operator fun invoke() {
    val properties = mapOf(
      "flow" to "deviceAuthorization",
    ).withAuthModuleProperties()

    analyticsService.track(
      AuthFlowFinishTrackingEvent(
        properties = properties,
      )
    )
  }
}
