/*
 * Analytics event for choosing to view test-selection details, named "Test Selection View Details"
 * unless overridden, with caller-supplied properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class TestSelectionViewDetailsTrackingEvent(
    override val eventName: String = "Test Selection View Details",
    override val properties: Map<String, Any>,
) : TrackingEvent
