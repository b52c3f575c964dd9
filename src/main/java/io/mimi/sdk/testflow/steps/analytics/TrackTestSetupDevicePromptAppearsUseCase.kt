/*
 * Sends an analytics event when the device prompt of test setup appears. Each event is tagged with
 * the test type stored at construction and the module properties.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupDevicePromptAppearsTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSetupDevicePromptAppearsUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * Every call builds a fresh map and sends one event. Nothing is deduplicated, so the caller
     * controls how often it fires.
     */
    operator fun invoke() {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)

        analyticsService.track(
            TestSetupDevicePromptAppearsTrackingEvent(properties = properties)
        )
    }
}
