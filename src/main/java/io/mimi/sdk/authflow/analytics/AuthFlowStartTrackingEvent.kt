/*
 * Defines the "AuthFlow Start" start event, whose default finishEventName is the same string as
 * AuthFlowFinishTrackingEvent's default eventName, so their two default names match.
 */
package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingStartEvent

@MsdkInternalApi
data class AuthFlowStartTrackingEvent(
    override val eventName: String = "AuthFlow Start",
    override val finishEventName: String = "AuthFlow Finish",
    override val properties: Map<String, Any>,
) : TrackingStartEvent
