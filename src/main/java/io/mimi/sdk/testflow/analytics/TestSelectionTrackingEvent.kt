/*
 * Analytics event for a test being selected, named "Test Selection" unless overridden, with
 * properties the caller supplies.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class TestSelectionTrackingEvent(
    override val eventName: String = "Test Selection",
    override val properties: Map<String, Any>,
) : TrackingEvent
