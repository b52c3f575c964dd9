/*
 * Reports the headphones check step through the service's trackWithDuration rather than track.
 * invoke builds a map with the module properties and then the test type, wraps it in a
 * TestSetupHeadphonesCheckAppearsTrackingEvent and passes it on.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesCheckAppearsTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesCheckAppearsUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
  )

) {

  operator fun invoke() {

    val properties = emptyMap<String, Any>()
      .withTestModuleProperties()
      .withTestTypeProperty(testType)


    // Among these use cases, only this one and the selection-appears one call trackWithDuration,
    // and all the others call track.
    analyticsService.trackWithDuration(
      TestSetupHeadphonesCheckAppearsTrackingEvent(
        properties = properties
      )
    )
  }
}
