/*
 * Records a restart of the practice step. Each call fills an empty property map with the test-type
 * and module helpers, wraps it in a TestPracticeRestartTrackingEvent and passes it to track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeRestartTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeRestartUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    /**
     * Takes no arguments, so the only varying property is the test type fixed at construction.
     */
    operator fun invoke() {
        val props = emptyMap<String, Any>()
            .withTestTypeProperty(testType)
            .withTestModuleProperties()
        val event = TestPracticeRestartTrackingEvent(properties = props)
        analyticsService.track(event)
    }
}
