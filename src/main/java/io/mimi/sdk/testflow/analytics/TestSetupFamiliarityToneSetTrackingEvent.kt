/*
 * Analytics event for the familiarity tone being set; the name has a fixed default, and properties
 * has none, so every caller provides it.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupFamiliarityToneSetTrackingEvent(
  override val eventName: String = "Test Setup Familiarity Tone Set",
  override val properties: Map<String, Any>
) : TrackingEvent
