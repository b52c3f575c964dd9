/*
 * Sends a TestSetupHeadphoneCalibrationInfoTrackingEvent through track on each invoke call. Its
 * properties come from an empty map that gains the module properties first and the test type
 * second.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphoneCalibrationInfoTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

/**
 * testType is fixed at construction, so one instance reports the same test type on every call.
 */
internal class TrackTestSetupHeadphonesCalibrationInfoUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
  )

) {

  operator fun invoke() {

    val properties = emptyMap<String, Any>()
      .withTestModuleProperties()
      .withTestTypeProperty(testType)


    analyticsService.track(
      TestSetupHeadphoneCalibrationInfoTrackingEvent(
        properties = properties
      )
    )
  }
}
