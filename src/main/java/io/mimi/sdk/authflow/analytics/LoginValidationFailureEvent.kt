/*
 * Defines an analytics event named "Login Validation Failure" by default, carrying a properties
 * map that the caller must supply.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class LoginValidationFailureEvent(
    override val eventName: String = "Login Validation Failure",
    override val properties: Map<String, Any>,
) : TrackingEvent
