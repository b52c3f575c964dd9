/*
 * Reports the result of the microphone permission request made during test setup. The granted flag
 * is combined with the test type and test module properties and sent as one tracked event.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupMicPermissionRequestTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupMicPermissionRequestUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {

  operator fun invoke(granted: Boolean) {
    // Granted and denied requests share this event, and only the flag tells them apart.
    val properties = mapOf<String, Any>("granted" to granted)
      .withTestTypeProperty(testType)
      .withTestModuleProperties()

    val event = TestSetupMicPermissionRequestTrackingEvent(properties = properties)

    analyticsService.track(event)
  }
}
