/*
 * Builds a TrackingEvent whose name defaults to "Sign Up Consent Approval"; as a data class,
 * equality compares name and properties.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
public data class SignUpConsentApprovalTrackingEvent(
  override val eventName: String = "Sign Up Consent Approval",
  override val properties: Map<String, Any>
) : TrackingEvent
