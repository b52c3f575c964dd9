/*
 * Records the start of a test interruption as an analytics event. Each call builds a property map
 * from an empty map through the module, test-type, interruption and test-run helpers, wraps it in
 * a TestInterruptionStartTrackingEvent and hands it to trackWithDuration.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestInterruptionStartTrackingEvent
import io.mimi.sdk.testflow.analytics.withInterruption
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestInterruptionStartUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
    private val testRunsCount: Int = 1
) {

    operator fun invoke(reason: Reason) {
        val props = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
            .withInterruption(reason)
            .withTestRuns(testRunsCount)
        val event = TestInterruptionStartTrackingEvent(properties = props)
        // Uses trackWithDuration, not the plain track call that the practice finish, restart, skip
        // and start events use.
        analyticsService.trackWithDuration(event)
    }
}
