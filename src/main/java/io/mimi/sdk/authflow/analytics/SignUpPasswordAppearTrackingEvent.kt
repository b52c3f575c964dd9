/*
 * Builds a TrackingEvent named "Sign Up Password Appear" by default; properties values are
 * non-null, since the map type is Any.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpPasswordAppearTrackingEvent(
  override val eventName: String = "Sign Up Password Appear",
  override val properties: Map<String, Any>
) : TrackingEvent
