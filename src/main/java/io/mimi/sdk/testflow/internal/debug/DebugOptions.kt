package io.mimi.sdk.testflow.internal.debug

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.testflow.activity.TestType
import java.io.Serializable

/**
 * Debug options of the test flow.
 *
 * @property isMockedHeadphones Whether the headphones are mocked.
 * @property ignoreInactivityWarnings Whether inactivity warnings are ignored.
 * @property isEnvironmentLoudnessInterruptionEnabled Enables or disables the environment
 * loudness interruption.
 * @property isInterruptionCountdownEnabled Enables or disables the interruption countdown.
 * @property allowSkippingVolumeAdjustmentRamp Whether the volume adjustment ramp may be skipped.
 * @property resultData Custom result data for the current test.
 * @property testType Test type to use.
 */
@MsdkInternalApi
data class DebugOptions(
    val isMockedHeadphones: Boolean = false,
    val ignoreInactivityWarnings: Boolean = false,
    val isEnvironmentLoudnessInterruptionEnabled: Boolean = true,
    val isInterruptionCountdownEnabled: Boolean = true,
    val allowSkippingVolumeAdjustmentRamp: Boolean = false,
    val resultData: String? = null,
    val testType: TestType? = null,
) : Serializable
