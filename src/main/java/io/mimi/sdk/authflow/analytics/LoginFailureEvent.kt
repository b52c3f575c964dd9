/*
 * Defines an analytics event named "Login Failure" by default, carrying a properties map that has
 * no default value.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class LoginFailureEvent(
    override val eventName: String = "Login Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
