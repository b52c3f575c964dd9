/*
 * Sends an analytics event when the user opens the details of a test type on the selection screen.
 * The test type is passed on each call, so a single instance serves all types.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSelectionViewDetailsTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSelectionViewDetailsUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * Internal, like the selection use case. The properties are the module properties plus the
     * given test type.
     */
    internal operator fun invoke(testType: TestType) {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)

        analyticsService.track(TestSelectionViewDetailsTrackingEvent(properties = properties))
    }
}
