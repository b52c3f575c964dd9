/*
 * Each event is one navigation step of the test flow and carries what that step needs: the
 * failure, the JSON result, the configuration to run, or the configurations to choose from.
 */
package io.mimi.sdk.testflow.activity.model

import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.testflow.flowfactory.TestFlowData

internal sealed class TestFlowNavigationEvent {
    data class Failure(val failure: TestConfigurationsFailure) : TestFlowNavigationEvent()
    data class FinishTestFlow(val jsonExtra: String) : TestFlowNavigationEvent()
    data class StartTestFlow(
        val configuration: MimiTestConfiguration,
        val testFlowData: TestFlowData,
        val fromUserTestSelection: Boolean,
    ) : TestFlowNavigationEvent()

    data class TestTypeSelection(val configurations: List<MimiTestConfiguration>) : TestFlowNavigationEvent()
}
