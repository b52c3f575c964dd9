/*
 * Analytics event for an aborted test, named "Test Abort" by default, carrying caller-supplied
 * properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestAbortTrackingEvent(
    override val eventName: String = "Test Abort",
    override val properties: Map<String, Any>
) : TrackingEvent
