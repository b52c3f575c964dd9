package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.authflow.analytics.withAuthModuleProperties
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackDeviceAuthScanningFinishUseCaseImpl(
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121",
  ),
) : TrackDeviceAuthScanningFinishUseCase {
  override operator fun invoke() {
    analyticsService.track(
      DeviceAuthScanningFinishTrackingEvent(
        properties = emptyMap<String, Any>().withAuthModuleProperties(),
      )
    )
  }
}
