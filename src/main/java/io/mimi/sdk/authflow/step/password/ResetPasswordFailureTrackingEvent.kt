/*
 * As a data class, its equality and copy cover both the name and the properties, and only the name
 * has a default.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class ResetPasswordFailureTrackingEvent(
    override val eventName: String = "Reset Password Failure",
    override val properties: Map<String, Any>
) : TrackingEvent
