/*
 * TrackingEvent whose name defaults to the validation-failure label; as a data class, instances
 * with equal name and properties compare equal.
 */
package io.mimi.sdk.authflow.step.password

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class ResetPasswordValidationFailureTrackingEvent(
    override val eventName: String = "Reset Password Validation Failure",
    override val properties: Map<String, Any>
) : TrackingEvent
