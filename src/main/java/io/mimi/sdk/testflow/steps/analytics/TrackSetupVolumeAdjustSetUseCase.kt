/*
 * Records an analytics event carrying a volume value plus the test-module and test-type
 * properties. The analytics service comes from MimiCore by default and can be replaced through the
 * constructor.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupVolumeAdjustSetTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

internal class TrackSetupVolumeAdjustSetUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService =
        MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {
    operator fun invoke(volume: Int) {
        // The volume is stored under the key "volume" before the shared properties are added. For
        // example, invoke(8) starts from {"volume": 8}.
        val eventProperties: Map<String, Any> = mapOf<String, Any>(
            "volume" to volume
        )
            .withTestModuleProperties()
            .withTestTypeProperty(testType)
        
        val event = TestSetupVolumeAdjustSetTrackingEvent(
            properties = eventProperties
        )
        analyticsService.track(event)
    }
}
