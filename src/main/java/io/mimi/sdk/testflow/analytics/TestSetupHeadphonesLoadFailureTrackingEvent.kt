/*
 * Analytics event for a failed headphones load; as a data class, equality compares both the event
 * name and the properties map.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupHeadphonesLoadFailureTrackingEvent(
  override val eventName: String = "Test Setup Headphones Load Failure",
  override val properties: Map<String, Any>
) : TrackingEvent
