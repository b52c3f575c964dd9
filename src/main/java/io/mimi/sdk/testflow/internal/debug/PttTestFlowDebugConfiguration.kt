package io.mimi.sdk.testflow.internal.debug

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.HearingTest

/**
 * Model containing the debug configuration for the PTT test flow.
 */
@MsdkInternalApi
data class PttTestFlowDebugConfiguration(
    override var skipHearingTestWithSampleData: HearingTest? = null,
) : DebugSkippableHearingTest
