/*
 * Defines an analytics event named "Login Attempt" by default, with a caller-supplied properties
 * map and no default for it.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class LoginAttemptTrackingEvent(
    override val eventName: String = "Login Attempt",
    override val properties: Map<String, Any>,
) : TrackingEvent
