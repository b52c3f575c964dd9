/*
 * Builds a TrackingEvent whose name defaults to "Sign Up Landing Appear"; callers supply only the
 * properties map.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpLandingAppearTrackingEvent(
  override val eventName: String = "Sign Up Landing Appear",
  override val properties: Map<String, Any>
) : TrackingEvent
