/*
 * Reports that a test was launched from the result details screen, tagging the event with the
 * chosen test type and the profile module's shared properties.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.analytics.withTestTypeProperty
import io.mimi.sdk.testflow.activity.TestType

internal class TrackResultDetailsLaunchTestUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) : TrackResultDetailsLaunchTestUseCase {

    override fun invoke(
        testType: TestType
    ) {
        // The test type property is added first, then the module properties, each extension
        // working on the map returned by the previous call.
        val properties = emptyMap<String, Any>()
            .withTestTypeProperty(testType = testType)
            .withProfileModuleProperties()

        val event = ResultDetailsLaunchTestTrackingEvent(properties = properties)
        // Sent once with plain track rather than as a timed start event.
        analyticsService.track(
            trackingEvent = event
        )
    }
}
