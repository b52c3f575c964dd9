package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * The properties map is non-null, so events without properties return an empty map.
 */
@MsdkInternalApi
interface TrackingEvent {

    val eventName: String

    val properties: Map<String, Any?>
}
