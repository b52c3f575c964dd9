/*
 * Reset-password TrackingEvent; passing eventName replaces the default label, while the properties
 * map is always required.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class ResetPasswordTrackingEvent(
    override val eventName: String = "Reset Password",
    override val properties: Map<String, Any>
) : TrackingEvent
