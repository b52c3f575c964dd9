/*
 * Builds a TrackingEvent named "Sign Up Failure" by default; properties must be supplied, even as
 * an empty map.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpFailureEvent(
  override val eventName: String = "Sign Up Failure",
  override val properties: Map<String, Any>
) : TrackingEvent
