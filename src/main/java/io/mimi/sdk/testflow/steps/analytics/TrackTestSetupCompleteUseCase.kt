/*
 * Sends an analytics event when test setup completes. The event is tagged with the test type given
 * at construction and with the module properties. The call takes no arguments, so every event from
 * one instance carries the same type.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupCompleteTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSetupCompleteUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * The test type is added before the module properties here, the reverse of the selection use
     * cases.
     */
    operator fun invoke() {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestTypeProperty(testType)
            .withTestModuleProperties()

        analyticsService.track(TestSetupCompleteTrackingEvent(properties = properties))
    }
}
