/*
 * Records an analytics event that combines the test-module and test-type properties, an
 * interruption reason and a test-run count. The analytics service and the run count can both be
 * supplied through the constructor.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestInterruptionDisableTrackingEvent
import io.mimi.sdk.testflow.analytics.withInterruption
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestRuns
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackTestInterruptionDisableUseCase internal constructor(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
    private val testRunsCount: Int = 1,
) {
    operator fun invoke(reason: Reason) {
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
            .withInterruption(reason)
            .withTestRuns(testRunsCount)
        
        val event = TestInterruptionDisableTrackingEvent(
            properties = properties,
        )
        analyticsService.track(event)
    }
}
