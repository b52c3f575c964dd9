/*
 * Reports a launch of the personalization visualization, tagging the event with the module
 * properties and the given test type.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.testflow.activity.TestType

internal class TrackProfileLaunchPersonalizationVisualizationUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty())
) {
    operator fun invoke(testType: TestType) {
        // Module properties are added first, then withTestTypeProperty adds the test type to that
        // result.
        val properties = emptyMap<String, Any>().withProfileModuleProperties()
            .withTestTypeProperty(testType)

        analyticsService.track(
            ProfileLaunchPersonalizationVisualizationTrackingEvent(
                properties = properties
            )
        )
    }
}
