/*
 * Sends an analytics event once the user has set the test environment. The ambient loudness rating
 * given per call is combined with the test type fixed at construction and the module properties.
 */
package io.mimi.sdk.testflow.steps.analytics

import io.mimi.hte.AmbientLoudnessRating
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.analytics.TestSetupEnvironmentSetTrackingEvent
import io.mimi.sdk.testflow.analytics.withLoudnessRating
import io.mimi.sdk.testflow.analytics.withTestModuleProperties
import io.mimi.sdk.testflow.analytics.withTestTypeProperty

class TrackTestSetupEnvironmentSetUseCase(
    private val testType: TestType,
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    /**
     * The rating is added last, after the test type and module properties. It goes through
     * withLoudnessRating, so its stored form depends on that helper rather than on this class.
     */
    operator fun invoke(loudnessRating: AmbientLoudnessRating) {
        val properties: Map<String, Any> = emptyMap<String, Any>()
            .withTestTypeProperty(testType)
            .withTestModuleProperties()
            .withLoudnessRating(loudnessRating)

        analyticsService.track(
            TestSetupEnvironmentSetTrackingEvent(properties = properties)
        )
    }
}
