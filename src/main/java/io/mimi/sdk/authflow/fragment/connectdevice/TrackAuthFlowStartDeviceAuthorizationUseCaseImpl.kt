/*
 * Sends the analytics event marking the start of the device-authorization flow, with the same flow
 * value and module properties as the finish counterpart. Unlike that counterpart, it sends through
 * trackWithDuration rather than track.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.AuthFlowStartTrackingEvent
import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackAuthFlowStartDeviceAuthorizationUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
  ),
) : TrackAuthFlowStartDeviceAuthorizationUseCase {

  override operator fun invoke() {
    val properties = mapOf(
      "flow" to "deviceAuthorization",
    ).withAuthModuleProperties()

    analyticsService.trackWithDuration(
      AuthFlowStartTrackingEvent(
        properties = properties,
      )
    )
  }
}
