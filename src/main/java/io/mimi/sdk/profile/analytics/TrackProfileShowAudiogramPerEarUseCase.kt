/*
 * Reports showing or hiding the audiogram for one ear, along with the module properties.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.internal.analytics.AnalyticsService

internal class TrackProfileShowAudiogramPerEarUseCase(
    private val analyticsService: AnalyticsService = MimiCore.analytics(System.getProperty("mimi.analytics.secret").orEmpty()),
) {
    operator fun invoke(ear: String, show: Boolean) {
        // The ear string is passed through unchecked, and show is stored as a Boolean, not as
        // text.
        val properties = mapOf<String, Any>(
            "show" to show,
            "ear" to ear
        ).withProfileModuleProperties()

        analyticsService.track(
            ProfileShowAudiogramPerEarTrackingEvent(
                properties = properties
            )
        )
    }
}
