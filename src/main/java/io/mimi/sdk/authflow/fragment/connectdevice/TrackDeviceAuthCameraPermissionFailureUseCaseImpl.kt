/*
 * Records a camera permission failure during device authorization as one analytics event per
 * invoke. Since invoke takes no arguments, the event carries only the module properties added to
 * an empty map.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthCameraPermissionFailureUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
  ),
) : TrackDeviceAuthCameraPermissionFailureUseCase {
  override operator fun invoke() {
    analyticsService.track(
      DeviceAuthCameraPermissionFailureTrackingEvent(
        properties = emptyMap<String, Any>().withAuthModuleProperties(),
      )
    )
  }
}
