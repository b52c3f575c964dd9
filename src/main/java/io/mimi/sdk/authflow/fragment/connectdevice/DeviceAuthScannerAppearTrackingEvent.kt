/*
 * Signals that the device-auth scanner appeared, as a TrackingEvent whose properties map may hold
 * null values under any key.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class DeviceAuthScannerAppearTrackingEvent(
    override val eventName: String = "Device Auth Scanner Appear",
    override val properties: Map<String, Any?>
) : TrackingEvent
