/*
 * Builds a TrackingEvent named "Sign Up Password Input" by default; data-class copy() can change
 * its properties or name.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpPasswordInputTrackingEvent(
  override val eventName: String = "Sign Up Password Input",
  override val properties: Map<String, Any>
) : TrackingEvent
