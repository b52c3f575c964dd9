/*
 * Records an analytics event each time it is invoked. The event properties start from an empty map
 * and gain only the test-module and test-type entries. The analytics service comes from MimiCore
 * by default and can be replaced through the constructor.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupVolumeAdjustAppearTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackSetupVolumeAdjustAppearUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {
    operator fun invoke() {
        val eventProperties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
        
        val event = TestSetupVolumeAdjustAppearTrackingEvent(
            properties = eventProperties
        )
        // Sent with plain track, unlike the start event, which uses trackWithDuration.
        analyticsService.track(event)
    }
}
