/*
 * Analytics event carrying headphone calibration info; the name has a default, and equality as a
 * data class compares both name and properties.
 */
package io.mimi.sdk.testflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.TrackingEvent

@MsdkInternalApi
data class TestSetupHeadphoneCalibrationInfoTrackingEvent(
  override val eventName: String = "Test Setup Headphone Calibration Info",
  override val properties: Map<String, Any>
) : TrackingEvent
