/*
 * Reports a microphone permission failure during test setup. Each call builds a map holding only
 * the test type and test module properties and tracks one failure event through the analytics
 * service.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupMicPermissionFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupMicPermissionFailureUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {

  operator fun invoke() {
    val properties = emptyMap<String, Any>()
      .withTestTypeProperty(testType)
      .withTestModuleProperties()

    val event = TestSetupMicPermissionFailureTrackingEvent(properties = properties)

    // The event is sent with plain track, unlike the setup start event, which uses
    // trackWithDuration.
    analyticsService.track(event)
  }
}
