/*
 * Holds the MT flow's options: whether the headphone connectivity step is shown, and the order in
 * which the two ears are tested.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

internal data class MtTestFlowStepConfiguration(
    override val showHeadphoneConnectivityStep: Boolean,
    override val earOrder: Pair<EarSideType, EarSideType>
) : SkippableHeadphoneConnectivityStep, ConfigurableEarOrder
