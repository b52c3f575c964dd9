/*
 * Records that the practice step has finished. Each call fills an empty property map with the
 * module and test-type helpers, wraps it in a TestPracticeFinishTrackingEvent and passes it to
 * track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestPracticeFinishTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestPracticeFinishUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke() {
        val props = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
        val event = TestPracticeFinishTrackingEvent(properties = props)
        // Uses plain track, unlike the practice-appear event, which uses trackWithDuration.
        analyticsService.track(event)
    }
}
