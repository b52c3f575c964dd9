/*
 * Sends a test flow start event carrying only the test module properties, using an analytics
 * service built from the mimi.analytics.secret system property, or an empty secret if that
 * property is unset.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

/**
 * Track the start of the test flow process.
 */
internal class TrackTestFlowStartUseCase(
    private val analyticsService: AnalyticsService =
        MimiCore.analytics(secret = System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke() {
        val properties = withTestModuleProperties(emptyMap())
        val event = TestFlowStartTrackingEvent(properties = properties)
        // Uses trackWithDuration, not track as the finish use case does, so this event starts a
        // timed span.
        analyticsService.trackWithDuration(event)
    }
}
