/*
 * Analytics event for the familiarity noise being set; the event name defaults to a fixed string
 * and callers must supply the property map.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupFamiliarityNoiseSetTrackingEvent(
  override val eventName: String = "Test Setup Familiarity Noise Set",
  override val properties: Map<String, Any>
) : TrackingEvent
