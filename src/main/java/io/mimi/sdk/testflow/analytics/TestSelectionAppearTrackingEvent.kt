/*
 * Analytics event for the test-selection screen appearing, named "Test Selection Appear" unless
 * overridden, with caller-supplied properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
internal data class TestSelectionAppearTrackingEvent(
    override val eventName: String = "Test Selection Appear",
    override val properties: Map<String, Any>,
) : TrackingEvent
