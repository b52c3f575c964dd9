/*
 * Analytics event reporting a failed sign-up validation, named "Sign Up Validation Failure" unless
 * overridden, with caller-supplied properties.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class SignUpValidationFailureTrackingEvent(
    override val eventName: String = "Sign Up Validation Failure",
    override val properties: Map<String, Any>
) : TrackingEvent
