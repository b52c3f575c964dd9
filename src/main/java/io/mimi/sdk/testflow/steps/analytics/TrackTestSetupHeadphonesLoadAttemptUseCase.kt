/*
 * Tracks a TestSetupHeadphonesLoadAttemptTrackingEvent on each invoke call. The map starts empty,
 * gains the module properties and then the test type, and goes to the analytics service's track
 * method.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesLoadAttemptTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

/**
 * Only the constructor values are kept between calls, so calling invoke repeatedly sends one event
 * each time.
 */
internal class TrackTestSetupHeadphonesLoadAttemptUseCase(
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
      TestSetupHeadphonesLoadAttemptTrackingEvent(
        properties = properties
      )
    )
  }
}
