/*
 * Reports that test results appeared for a given test type, sending a start event whose
 * finishEventName is the results disappear event.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties
import io.mimi.sdk.profile.analytics.withTestTypeProperty
import io.mimi.sdk.testflow.activity.TestType

internal class TrackResultsAppearUseCaseImpl(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
) : TrackResultsAppearUseCase {

    override fun invoke(
        testType: TestType
    ) {
        // Built in the same order as in TrackResultsDisappearUseCaseImpl, so both events carry the
        // same test type and module properties for one test.
        val properties = emptyMap<String, Any>()
            .withTestTypeProperty(testType = testType)
            .withProfileModuleProperties()

        val event = TestResultsAppearTrackingEvent(properties = properties)
        // trackWithDuration receives the start event; TrackResultsDisappearUseCaseImpl later sends
        // the event named by its finishEventName.
        analyticsService.trackWithDuration(
            trackingStartEvent = event
        )
    }
}
