/*
 * Builds a TrackingEvent whose name defaults to "Sign Up Consent Appear"; callers supply only the
 * properties map.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpConsentAppearTrackingEvent(
  override val eventName: String = "Sign Up Consent Appear",
  override val properties: Map<String, Any>
) : TrackingEvent
