/*
 * Analytics event whose name defaults to the attempt label; properties have no default and must
 * always be passed.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class ResetPasswordAttemptTrackingEvent(
    override val eventName: String = "Reset Password Attempt",
    override val properties: Map<String, Any>
) : TrackingEvent
