package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType

/**
 * Track the finish of the test flow process.
 */
internal class TrackTestFlowFinishUseCase(
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(secret = System.getProperty("mimi.analytics.secret").orEmpty()),
) {

    /**
     * Invoke the use case to track the Test Flow Finish event.
     * @param testType the type of test being conducted,
     * or `null` if not known.
     */
    operator fun invoke(testType: TestType?) {
        val propertiesWithModule = withTestModuleProperties(emptyMap())

        // A null test type adds no test-type property, so the event then carries only the module
        // properties.
        val properties = testType
            ?.let {
                propertiesWithModule.withTestTypeProperty(testType = it)
            }
            ?: propertiesWithModule

        val event = TestFlowFinishTrackingEvent(properties = properties)
        // Plain track here; the start use case is the one that calls trackWithDuration.
        analyticsService.track(trackingEvent = event)
    }
}
