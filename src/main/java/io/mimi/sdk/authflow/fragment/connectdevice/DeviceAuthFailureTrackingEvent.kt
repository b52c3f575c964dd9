/*
 * Reports a device-auth failure as a TrackingEvent; as a data class, equality compares eventName
 * and the properties map.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class DeviceAuthFailureTrackingEvent(
    override val eventName: String = "Device Auth Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
