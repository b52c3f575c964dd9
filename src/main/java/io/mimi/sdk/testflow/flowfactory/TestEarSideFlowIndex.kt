/*
 * An immutable value pairing an ear side with an integer index, compared by both.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

data class TestEarSideFlowIndex(val earSide: EarSideType, val index: Int)
