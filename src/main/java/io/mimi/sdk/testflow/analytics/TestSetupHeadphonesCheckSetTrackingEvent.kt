/*
 * Analytics event for the headphones check being set; its default name is the string the Appears
 * event uses as finishEventName.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupHeadphonesCheckSetTrackingEvent(
  override val eventName: String = "Test Setup Headphones Check Set",
  override val properties: Map<String, Any>
) : TrackingEvent
