/*
 * Analytics event for the headphones loading during test setup; properties has no default, so
 * callers must always supply it.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupHeadphonesLoadTrackingEvent(
    override val eventName: String = "Test Setup Headphones Load",
    override val properties: Map<String, Any>
) : TrackingEvent
