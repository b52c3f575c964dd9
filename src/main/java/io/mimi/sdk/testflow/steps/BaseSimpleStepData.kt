/*
 * Pairs flow step data with a subtitle for the step header.
 */
package io.mimi.sdk.testflow.steps

import io.mimi.sdk.ux.flow.SimpleStepData

internal data class BaseSimpleStepData(
    val data: SimpleStepData,
    val subtitle: String = "",
)
