/*
 * Reports the headphones selection step through trackWithDuration. On each invoke call it builds a
 * map with the module properties followed by the test type, wraps it in a
 * TestSetupHeadphonesSelectionAppearsTrackingEvent and hands it to the analytics service.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesSelectionAppearsTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesSelectionAppearsUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
  )

) {

  operator fun invoke() {

    val properties = emptyMap<String, Any>()
      .withTestModuleProperties()
      .withTestTypeProperty(testType)


    analyticsService.trackWithDuration(
      TestSetupHeadphonesSelectionAppearsTrackingEvent(
        properties = properties
      )
    )
  }
}
