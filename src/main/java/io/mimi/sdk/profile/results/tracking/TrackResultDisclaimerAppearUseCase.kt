/*
 * Reports that the results disclaimer appeared, sending only the profile module's shared
 * properties. Unlike the sibling use cases in this package, it is a public class with no interface
 * and is called directly through its invoke operator.
 */
package io.mimi.sdk.profile.results.tracking

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.profile.analytics.withProfileModuleProperties

public class TrackResultDisclaimerAppearUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics("21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121"),
) {
    public operator fun invoke() {
        val properties = emptyMap<String, Any>().withProfileModuleProperties()
        val event = ResultsDisclaimerAppearTrackingEvent(properties = properties)
        analyticsService.track(
            trackingEvent = event
        )
    }
}
