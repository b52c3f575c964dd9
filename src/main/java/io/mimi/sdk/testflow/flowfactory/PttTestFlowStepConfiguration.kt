/*
 * An immutable configuration whose three constructor values supply the properties required by the
 * three interfaces it implements.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

internal data class PttTestFlowStepConfiguration
    (override val showHeadphoneConnectivityStep: Boolean,
     override val requireUserHeadphoneSelectionFromList: Boolean,
     override val earOrder: Pair<EarSideType, EarSideType>) :
    SkippableHeadphoneConnectivityStep,
    OptionalUserHeadphoneSelectionStep,
    ConfigurableEarOrder
