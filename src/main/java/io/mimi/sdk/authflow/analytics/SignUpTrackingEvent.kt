/*
 * Analytics event reporting a sign-up, named "Sign Up" by default, with caller-supplied
 * properties.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class SignUpTrackingEvent(
    override val eventName: String = "Sign Up",
    override val properties: Map<String, Any>
) : TrackingEvent
