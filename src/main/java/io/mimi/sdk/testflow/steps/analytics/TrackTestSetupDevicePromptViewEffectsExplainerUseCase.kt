/*
 * Sends an analytics event when, on the device prompt, the user opens the explainer of effects.
 * The event carries the module properties and the test type given at construction.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupDevicePromptViewEffectsExplainerTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSetupDevicePromptViewEffectsExplainerUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * The properties match those of the device prompt appears event. Only the event type differs,
     * so the two can be told apart downstream.
     */
    operator fun invoke() {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)

        analyticsService.track(
            TestSetupDevicePromptViewEffectsExplainerTrackingEvent(properties = properties)
        )
    }
}
