/*
 * Sends one analytics event when the test selection appears. The event carries only the test
 * module properties, and there are no per-call arguments.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.analytics.TestSelectionAppearTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties

class TrackTestSelectionAppearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke() {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()

        analyticsService.track(TestSelectionAppearTrackingEvent(properties = properties))
    }
}
