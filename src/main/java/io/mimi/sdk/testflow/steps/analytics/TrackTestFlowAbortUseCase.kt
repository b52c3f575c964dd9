/*
 * Records an abort analytics event built from the test-module, test-type and reason properties.
 * The class is public but its constructor is internal, so code outside the module can hold an
 * instance but cannot create one.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestAbortTrackingEvent
import io.mimi.sdk.testflow.analytics.withReason
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestFlowAbortUseCase internal constructor(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) {
    operator fun invoke(reason: Reason) {
        // The reason is added last, after the shared module and test-type entries.
        val eventProperties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
            .withReason(reason)
        
        val event = TestAbortTrackingEvent(
            properties = eventProperties
        )
        
        analyticsService.track(event)
    }
}
