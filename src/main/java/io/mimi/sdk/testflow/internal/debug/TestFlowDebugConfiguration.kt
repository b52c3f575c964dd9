package io.mimi.sdk.testflow.internal.debug

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration

/**
 * Model containing the debug configuration for all the test flow elements
 */
@MsdkInternalApi
data class TestFlowDebugConfiguration(
    var testTypeConfigurationsDebugOverride: MimiTestTypeConfiguration? = null,
    var mtDebugConfiguration: MtTestFlowDebugConfiguration = MtTestFlowDebugConfiguration(),
    var pttDebugConfiguration: PttTestFlowDebugConfiguration = PttTestFlowDebugConfiguration(),
)
