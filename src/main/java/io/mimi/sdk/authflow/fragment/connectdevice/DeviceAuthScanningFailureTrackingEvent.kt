/*
 * Reports a scanning failure in device auth as a TrackingEvent, using a default event name unless
 * the caller passes another.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class DeviceAuthScanningFailureTrackingEvent(
    override val eventName: String = "Device Auth Scanning Failure",
    override val properties: Map<String, Any?>
) : TrackingEvent
