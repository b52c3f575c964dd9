/*
 * Reports a test submission to analytics. Each call builds a map holding only the test module and
 * test type properties and tracks one submission event. That event is distinct from the attempt
 * and failure events tracked elsewhere in this package.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSubmissionTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSubmissionUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {

  operator fun invoke() {
    val properties = emptyMap<String, Any>()
      .withTestModuleProperties()
      .withTestTypeProperty(testType)

    val event = TestSubmissionTrackingEvent(properties = properties)

    analyticsService.track(event)
  }
}
