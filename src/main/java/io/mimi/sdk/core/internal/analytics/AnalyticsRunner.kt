/*
 * Runs analytics work against a Mixpanel instance and keeps that instance's opt-in status in line
 * with a caller-supplied enabled check. Each run reads the check once and gets the instance for
 * the configured environment. Then, holding that instance's lock, it sets opt-in or opt-out before
 * handing the block the instance and an AnalyticsState that carries the same flag.
 */
package io.mimi.sdk.core.internal.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.mimi.sdk.core.util.Log

class AnalyticsRunner(
    internal val analyticsEnvironment: AnalyticsEnvironment = AnalyticsEnvironment.PRODUCTION,
    private val analyticsEnabledCheck: () -> Boolean,
    private val mixpanelApiFactory: MixpanelApiFactory
) {

    private val log by Log

    private fun ensureCorrectMixpanelOptInConfiguration(
        mixpanel: MixpanelAPI,
        enabled: Boolean
    ): Boolean {
        // Mixpanel is only toggled when its state disagrees with the request. For example, a false
        // check while Mixpanel is not opted out calls optOutTracking. The returned value is always
        // the requested flag.
        if (enabled != isMixpanelTrackingEnabled(mixpanel)) {
            log.d("AnalyticsRunner changing Mixpanel opt-in configuration to $enabled")
            when (enabled) {
                true -> mixpanel.optInTracking()
                false -> mixpanel.optOutTracking()
            }
        }
        return enabled
    }

    private fun isMixpanelTrackingEnabled(mixpanel: MixpanelAPI) = !mixpanel.hasOptedOutTracking()

    fun run(block: (api: MixpanelAPI, analyticsState: AnalyticsState) -> Unit) {
        val executionStartTime = System.nanoTime()
        val trackingEnabled = analyticsEnabledCheck()
        // The factory receives the negated flag, so a disabled check passes true here.
        val instance = mixpanelApiFactory.getInstance(analyticsEnvironment, !trackingEnabled)
        // Access to the Mixpanel instance is serialized on the instance itself
        synchronized(instance) {
            val correctOptInConfiguration =
                ensureCorrectMixpanelOptInConfiguration(instance, trackingEnabled)
            block(
                instance,
                AnalyticsState(
                    analyticsEnvironment = analyticsEnvironment,
                    isEnabled = correctOptInConfiguration
                )
            )
        }
        // Timing starts before the lock is taken, so any time spent waiting for another run on the
        // same instance is included.
        val executionTimeInNanos = System.nanoTime() - executionStartTime
        log.d("AnalyticsRunner took $executionTimeInNanos nanos)")
    }
}
