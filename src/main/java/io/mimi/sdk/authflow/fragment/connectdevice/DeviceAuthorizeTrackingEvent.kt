/*
 * Tracking event with the same shape: a defaulted event name and a properties map that the caller
 * must pass.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class DeviceAuthorizeTrackingEvent(
    override val eventName: String = "Device Authorize",
    override val properties: Map<String, Any>
) : TrackingEvent
