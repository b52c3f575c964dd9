/*
 * Sends an analytics event when a test run is skipped. The test type is fixed when the use case is
 * built, and the run count and ear side are passed on each call. The analytics service can be
 * injected; otherwise it comes from MimiCore.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestRunSkipTrackingEvent
import io.mimi.sdk.testflow.analytics.withEarSideType
import io.mimi.sdk.testflow.analytics.withFrequency
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestRunSkipUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * Each call starts from an empty map and chains the with… helpers, so no properties carry over
     * between calls. testRuns is passed through without any range check.
     */
    operator fun invoke(testRuns: Int, earSideType: EarSideType) {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestRuns(testRuns)
            .withFrequency()
            .withEarSideType(earSideType)
            .withTestTypeProperty(testType)

        analyticsService.track(TestRunSkipTrackingEvent(properties = properties))
    }
}
