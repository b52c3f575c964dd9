package io.mimi.sdk.testflow.internal.debug

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.HearingTest

/**
 * Model containing the debug configuration for the MT test flow.
 */
@MsdkInternalApi
data class MtTestFlowDebugConfiguration(
    override var skipHearingTestWithSampleData: HearingTest? = null,
) : DebugSkippableHearingTest
