/*
 * Records that the practice step has appeared. Each call builds a property map from an empty map
 * with the test-type and module helpers, wraps it in a TestPracticeAppearTrackingEvent and sends
 * it.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeAppearTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeAppearUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        val props = emptyMap<String, Any>()
            .withTestTypeProperty(testType)
            .withTestModuleProperties()
        val event = TestPracticeAppearTrackingEvent(properties = props)
        // Uses trackWithDuration, as the interruption start does, rather than plain track.
        analyticsService.trackWithDuration(event)
    }
}
