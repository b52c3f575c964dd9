/*
 * Bundles a Flow with three step positions: one plain index and two ear-tagged indices.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.sdk.ux.flow.Flow

internal class TestFlow (
    val flow: Flow,
    val practiceStepIndex: Int,
    val firstEarTestStepIndex: TestEarSideFlowIndex,
    val secondEarTestStepIndex: TestEarSideFlowIndex
)
