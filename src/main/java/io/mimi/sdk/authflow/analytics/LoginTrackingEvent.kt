/*
 * Defines an analytics event whose name defaults to "Login", with properties that every caller has
 * to pass explicitly.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class LoginTrackingEvent(
    override val eventName: String = "Login",
    override val properties: Map<String, Any>,
) : TrackingEvent
