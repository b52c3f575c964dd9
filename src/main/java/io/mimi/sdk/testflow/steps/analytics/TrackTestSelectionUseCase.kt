/*
 * Sends an analytics event when a test type is selected. Unlike the setup use cases, the test type
 * arrives with each call instead of being stored at construction, so one instance can report any
 * type.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSelectionTrackingEvent
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSelectionUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * Internal, so it can only be invoked from within this module. The map gets the module
     * properties first and then the chosen test type.
     */
    internal operator fun invoke(testType: TestType) {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestModuleProperties()
            .withTestTypeProperty(testType)

        analyticsService.track(TestSelectionTrackingEvent(properties = properties))
    }
}
