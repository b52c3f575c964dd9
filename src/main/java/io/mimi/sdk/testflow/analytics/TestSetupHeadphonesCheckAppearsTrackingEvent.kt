/*
 * Start-type analytics event for the headphones check appearing, with fixed default names and
 * caller-supplied properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

/**
 * The default finishEventName is the same string as the default eventName of
 * TestSetupHeadphonesCheckSetTrackingEvent; changing one alone makes them differ.
 */
@MsdkInternalApi
data class TestSetupHeadphonesCheckAppearsTrackingEvent(
  override val eventName: String = "Test Setup Headphones Check Appear",
  override val properties: Map<String, Any>,
  override val finishEventName: String = "Test Setup Headphones Check Set"
) : TrackingStartEvent
