/*
 * Records that the practice step failed to start. Each call fills an empty property map with the
 * module and test-type helpers, wraps it in a TestPracticeStartFailureTrackingEvent and passes it
 * to track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeStartFailureTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeStartFailureUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    /**
     * Takes no arguments, so no failure detail goes into the event.
     */
    operator fun invoke() {
        val props = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
        val event = TestPracticeStartFailureTrackingEvent(properties = props)
        analyticsService.track(event)
    }
}
