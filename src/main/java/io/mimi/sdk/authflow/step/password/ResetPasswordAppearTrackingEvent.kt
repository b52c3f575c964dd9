/*
 * Wraps caller-supplied properties with a default event name, which callers may override, into a
 * TrackingEvent.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class ResetPasswordAppearTrackingEvent(
    override val eventName: String = "Reset Password Appear",
    override val properties: Map<String, Any>
) : TrackingEvent
