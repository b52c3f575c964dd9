/*
 * Reports that test results disappeared for a given test type, sending the event whose name
 * matches the finishEventName set by TrackResultsAppearUseCaseImpl.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.analytics.withTestTypeProperty
import io.mimi.sdk.testflow.activity.TestType

internal class TrackResultsDisappearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResultsDisappearUseCase {

    override fun invoke(
        testType: TestType
    ) {

        // Built exactly like the appear properties, so both events describe the same test type
        // together with the module properties.
        val properties = emptyMap<String, Any>()
            .withTestTypeProperty(testType = testType)
            .withProfileModuleProperties()

        val event = TestResultsDisappearTrackingEvent(properties = properties)
        // A plain track call; any pairing with the appear event depends on this event's name
        // matching that event's finishEventName.
        analyticsService.track(
            trackingEvent = event
        )
    }
}
