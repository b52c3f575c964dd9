/*
 * Builds a TrackingEvent named "Sign Up Details Input" by default; a caller may still override
 * eventName with another string.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpDetailsInputTrackingEvent(
  override val eventName: String = "Sign Up Details Input",
  override val properties: Map<String, Any>
) : TrackingEvent
