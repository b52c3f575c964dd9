/*
 * Sends one analytics event when the test selection details appear. It has no arguments and
 * carries only the test module properties.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.analytics.TestSelectionDetailsAppearTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties

class TrackTestSelectionDetailsAppearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke() {
        // A new map is built on every call, so repeated calls each send their own event.
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()

        analyticsService.track(TestSelectionDetailsAppearTrackingEvent(properties = properties))
    }
}
