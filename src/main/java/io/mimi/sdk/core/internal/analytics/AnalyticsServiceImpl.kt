/*
 * Implements AnalyticsService on top of AnalyticsRunner, so every call runs with the Mixpanel
 * instance under its lock and the current enabled flag. Plain tracking and duration tracking share
 * one private track path. That path sends the mapped properties, starts any finish timer and
 * notifies the handler only when tracking is enabled.
 */
package io.mimi.sdk.core.internal.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.mimi.sdk.core.util.Log

internal class AnalyticsServiceImpl(
  private val analyticsRunner: AnalyticsRunner,
  private val analyticsMsdkPropertiesMapper: AnalyticsMsdkPropertiesMapper
) : AnalyticsService {

  private val log by Log

  /**
   * Invoked after each event that is actually sent, with the finish name and a millisecond
   * timestamp. It is never invoked while tracking is disabled.
   */
  override var trackingNotificationHandler: ((DebugTrackingNotification) -> Unit)? = null

  private fun analytics(block: (MixpanelAPI, AnalyticsState) -> Unit) = analyticsRunner.run(block)

  override fun flushEvents() {
    analytics { mixpanel, _ -> mixpanel.flush() }
  }

  override val environment: AnalyticsEnvironment by analyticsRunner::analyticsEnvironment

  override fun track(event: TrackingEvent) = track(event, finishEventName = null)

  override fun trackWithDuration(event: TrackingStartEvent) =
      track(event, finishEventName = event.finishEventName)

  /**
   * When finishEventName is set, Mixpanel's timeEvent starts a timer after the start event is
   * sent. A later event tracked under that name then carries the elapsed duration.
   */
  private fun track(event: TrackingEvent, finishEventName: String?) {
    analytics { mixpanel, analyticsState ->
      when (analyticsState.isEnabled) {
        true -> with(analyticsState) {
          mixpanel.trackMap(event.eventName, analyticsMsdkPropertiesMapper.map(event))
          log.d("Tracked event -> \"${event.eventName}\" - ${event.properties} with environment: $analyticsState")
          finishEventName?.let { mixpanel.timeEvent(it) }
          trackingNotificationHandler?.invoke(
            DebugTrackingNotification(
              event = event,
              finishEventName = finishEventName,
              timestamp = System.currentTimeMillis()
            )
          )
        }
        false -> with(analyticsState) {
          log.d("Analytics is disabled, not tracking event -> \"${event.eventName}\" - ${event.properties} with environment: $analyticsState")
        }
      }
    }
  }
}
