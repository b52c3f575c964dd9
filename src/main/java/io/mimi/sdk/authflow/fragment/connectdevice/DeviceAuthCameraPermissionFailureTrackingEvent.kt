/*
 * Records a camera permission failure during device auth as a TrackingEvent; only properties must
 * be given, since eventName has a default.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class DeviceAuthCameraPermissionFailureTrackingEvent(
    override val eventName: String = "Device Auth Camera Permission Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
