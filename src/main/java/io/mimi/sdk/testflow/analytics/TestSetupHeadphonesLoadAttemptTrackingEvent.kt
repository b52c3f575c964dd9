/*
 * Analytics event for an attempt to load headphones, with a fixed default event name and a
 * required, caller-supplied property map.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupHeadphonesLoadAttemptTrackingEvent(
  override val eventName: String = "Test Setup Headphones Load Attempt",
  override val properties: Map<String, Any>
) : TrackingEvent
