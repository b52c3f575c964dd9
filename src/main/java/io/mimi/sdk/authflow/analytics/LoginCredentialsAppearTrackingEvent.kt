/*
 * Defines an analytics event whose name defaults to "Login Credentials Appear", holding a
 * properties map that the caller must pass.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class LoginCredentialsAppearTrackingEvent(
    override val eventName: String = "Login Credentials Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
