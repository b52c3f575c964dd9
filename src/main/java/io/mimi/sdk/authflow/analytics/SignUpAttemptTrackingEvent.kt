/*
 * Defines an analytics event whose name defaults to "Sign Up Attempt", holding a properties map
 * that has no default value.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class SignUpAttemptTrackingEvent(
    override val eventName: String = "Sign Up Attempt",
    override val properties: Map<String, Any>,
) : TrackingEvent
