/*
 * Pairs caller-supplied analytics properties with a default event name, which callers may
 * override, into a TrackingEvent value.
 */
package io.mimi.sdk.authflow.fragment.connectdevice

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class DeviceAuthAttemptEvent(
    override val eventName: String = "Device Auth Attempt",
    override val properties: Map<String, Any?>
) : TrackingEvent
