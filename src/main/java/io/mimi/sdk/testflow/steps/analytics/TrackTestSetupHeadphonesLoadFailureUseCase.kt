/*
 * Reports a headphones load failure. invoke takes the caught Exception and builds a map with the
 * module properties, the test type and then what withErrorProperties derives from the exception.
 * It tracks the map as a TestSetupHeadphonesLoadFailureTrackingEvent.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupHeadphonesLoadFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSetupHeadphonesLoadFailureUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics(
    "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"
  )

) {

  operator fun invoke(exception: Exception) {

    // withErrorProperties comes from the core analytics package, not the testflow one, and is
    // applied last, after both testflow extensions.
    val properties = emptyMap<String, Any>()
      .withTestModuleProperties()
      .withTestTypeProperty(testType)
      .withErrorProperties(exception)


    analyticsService.track(
      TestSetupHeadphonesLoadFailureTrackingEvent(
        properties = properties
      )
    )
  }
}
