/*
 * Reports failed test submissions to analytics. Both error overloads start from the same base map,
 * which holds the retry flag plus the test type and test module properties. They add error details
 * from either an exception or a result error and track one failure event. A whole test result is
 * split into its per-result errors, each sent through the result-error overload.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.analytics.withErrorProperties
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSubmissionFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withMimiTestResultErrorProperties
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestSubmissionFailureUseCase(
  private val testType: TestType,
  private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
  private val log by Log

  operator fun invoke(allowsRetry: Boolean, exception: Exception) {
    val properties = prepareBaseProps(allowsRetry)
      .withErrorProperties(exception)
    prepareAndSendTrackingEvent(properties)
  }

  operator fun invoke(allowsRetry: Boolean, mimiTestResultError: MimiTestResultError) {
    val properties = prepareBaseProps(allowsRetry)
      .withMimiTestResultErrorProperties(mimiTestResultError)
    prepareAndSendTrackingEvent(properties)
  }

  /**
   * One event is sent per result with a non-null error, so a result with no errors tracks nothing
   * and three errors track three events.
   */
  operator fun invoke(allowsRetry: Boolean, mimiTestResult: MimiTestResult) {
    mimiTestResult
      .results
      .mapNotNull { it.error }
      .forEach {
        log.d("MimiTestResultError: $it")
        invoke(allowsRetry, it)
      }
  }

  private fun prepareAndSendTrackingEvent(properties: Map<String, Any>) {
    val event = TestSubmissionFailureTrackingEvent(properties = properties)
    analyticsService.track(event)
  }

  /**
   * Shared by both error overloads so every failure event carries allows_retry.
   */
  private fun prepareBaseProps(allowsRetry: Boolean): Map<String, Any> {
    return mapOf<String, Any>("allows_retry" to allowsRetry)
      .withTestTypeProperty(testType)
      .withTestModuleProperties()
  }
}
