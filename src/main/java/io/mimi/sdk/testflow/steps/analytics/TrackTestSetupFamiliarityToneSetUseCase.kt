/*
 * Reports the familiarity tone setting as an analytics event. The Boolean passed to invoke is
 * stored under "enabled", the test type and module properties are added after it, and track
 * receives a TestSetupFamiliarityToneSetTrackingEvent.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupFamiliarityToneSetTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupFamiliarityToneSetUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
  )
) {

  operator fun invoke(
    enabled: Boolean
  ) {
    // The Boolean goes in as Any to fit the map's value type, so invoke(true) yields "enabled" to
    // true.
    val properties = mapOf<String, Any>("enabled" to enabled)
      .withTestTypeProperty(testType)
      .withTestModuleProperties()

    analyticsService.track(
      TestSetupFamiliarityToneSetTrackingEvent(
        properties = properties
      )
    )
  }
}
