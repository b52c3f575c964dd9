/*
 * Analytics event for test-selection details appearing, named "Test Selection Details Appear"
 * unless overridden, with caller-supplied properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class TestSelectionDetailsAppearTrackingEvent(
    override val eventName: String = "Test Selection Details Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
