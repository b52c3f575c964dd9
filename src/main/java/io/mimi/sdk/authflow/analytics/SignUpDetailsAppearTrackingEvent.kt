/*
 * Builds a TrackingEvent named "Sign Up Details Appear" by default; properties has no default, so
 * callers must pass it.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpDetailsAppearTrackingEvent(
  override val eventName: String = "Sign Up Details Appear",
  override val properties: Map<String, Any>
) : TrackingEvent
