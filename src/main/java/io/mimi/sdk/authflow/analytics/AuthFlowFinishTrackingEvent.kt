/*
 * Defines an analytics event whose name defaults to "AuthFlow Finish" and whose properties map
 * must be supplied by the caller.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class AuthFlowFinishTrackingEvent(
    override val eventName: String = "AuthFlow Finish",
    override val properties: Map<String, Any>,
) : TrackingEvent
