/*
 * Reports the test-setup headphones choice to analytics. The calibrated flag is merged with the
 * test module and test type properties. Optional headphone fields are then added, and one event is
 * tracked.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesSelectionTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesSelectionUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {

  operator fun invoke(calibrated: Boolean, headphone: Headphone? = null) {
    val properties = mapOf<String, Any>("calibrated" to calibrated)
      .withTestModuleProperties()
      .withTestTypeProperty(testType)
      .toMutableMap()
      .also { props ->
        headphone?.displayName?.let { props["headphones"] = it }
        headphone?.id?.let { props["headphones_id"] = it }
      }

    val event = TestSetupHeadphonesSelectionTrackingEvent(properties = properties)

    analyticsService.track(event)
  }
}
