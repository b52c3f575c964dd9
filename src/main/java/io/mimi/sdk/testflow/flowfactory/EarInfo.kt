/*
 * Pairs a tested ear side with whether that side is tested first.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

internal data class EarInfo(
    val side: EarSideType,
    val isFirstSide: Boolean
)
