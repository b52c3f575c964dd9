/*
 * Marks the start of device-auth scanning as a TrackingStartEvent, which beyond eventName and
 * properties also carries finishEventName, defaulting to a separate finish label.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

@MsdkInternalApi
internal data class DeviceAuthCameraScanningStartTrackingEvent(
    override val eventName: String = "Device Auth Scanning Start",
    override val properties: Map<String, Any?>,
    override val finishEventName: String = "Device Auth Scanning Finish"
) : TrackingStartEvent
