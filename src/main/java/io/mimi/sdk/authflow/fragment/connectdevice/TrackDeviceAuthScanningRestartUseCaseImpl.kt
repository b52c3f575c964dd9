package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthScanningRestartUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
  ),
) : TrackDeviceAuthScanningRestartUseCase {
  override operator fun invoke() {
    analyticsService.trackWithDuration(
      DeviceAuthCameraScanningStartTrackingEvent(
        properties = emptyMap<String, Any>().withAuthModuleProperties(),
      )
    )
  }
}
