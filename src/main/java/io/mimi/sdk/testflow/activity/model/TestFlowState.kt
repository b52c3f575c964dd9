/*
 * Holds the test flow's data, starting from a default TestFlowData.
 */
package io.mimi.sdk.testflow.activity.model

import io.mimi.sdk.testflow.flowfactory.TestFlowData

internal data class TestFlowState(val testFlowData: TestFlowData = TestFlowData())
