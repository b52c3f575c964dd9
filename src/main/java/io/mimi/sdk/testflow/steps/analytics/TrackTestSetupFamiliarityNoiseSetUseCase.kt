/*
 * Reports the familiarity noise setting. invoke puts the caller's flag under the "enabled" key,
 * adds the test type and the module properties, and tracks the map as a
 * TestSetupFamiliarityNoiseSetTrackingEvent.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupFamiliarityNoiseSetTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupFamiliarityNoiseSetUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
  )
) {

  operator fun invoke(
    enabled: Boolean
  ) {
    // For example, invoke(false) starts from a map holding "enabled" to false, and the two
    // extension calls then extend it.
    val properties = mapOf<String, Any>("enabled" to enabled)
      .withTestTypeProperty(testType)
      .withTestModuleProperties()

    analyticsService.track(
      TestSetupFamiliarityNoiseSetTrackingEvent(
        properties = properties
      )
    )
  }
}
