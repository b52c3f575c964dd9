/*
 * Records a paused test run. Each call builds a property map from an empty map through the module,
 * test-run, frequency, ear-side and test-type helpers, wraps it in a TestRunPauseTrackingEvent and
 * passes it to track.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestRunPauseTrackingEvent
import io.mimi.sdk.testflow.analytics.withEarSideType
import io.mimi.sdk.testflow.analytics.withFrequency
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestRunPauseUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    /**
     * The run count and ear side come from each call, so one instance serves every run and both
     * ears.
     */
    operator fun invoke(
        testRuns: Int,
        earSideType: EarSideType
    ) {
        val props = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestRuns(testRuns)
            .withFrequency()
            .withEarSideType(earSideType)
            .withTestTypeProperty(testType)
        val event = TestRunPauseTrackingEvent(properties = props)
        analyticsService.track(event)
    }
}
