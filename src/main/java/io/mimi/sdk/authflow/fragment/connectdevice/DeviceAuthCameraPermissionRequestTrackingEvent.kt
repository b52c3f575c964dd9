/*
 * Describes a camera permission request in device auth as a TrackingEvent, with properties
 * required and a preset, overridable event name.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class DeviceAuthCameraPermissionRequestTrackingEvent(
    override val eventName: String = "Device Auth Camera Permission Request",
    override val properties: Map<String, Any?>
) : TrackingEvent
