/*
 * Records an analytics event whose properties hold only the test-module and test-type entries
 * added to an empty map. The analytics service comes from MimiCore by default and can be replaced
 * through the constructor.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupVolumeAdjustTroubleshootTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackSetupVolumeAdjustTroubleshootUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {
    operator fun invoke() {
        val properties = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
        
        val event = TestSetupVolumeAdjustTroubleshootTrackingEvent(
            properties = properties,
        )
        // Sent with plain track, like the appear and set events.
        analyticsService.track(event)
    }
}
