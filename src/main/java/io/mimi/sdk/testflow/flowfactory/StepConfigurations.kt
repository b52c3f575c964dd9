package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType

/** Whether the flow starts with the headphones check step. */
internal interface SkippableHeadphoneConnectivityStep {
    val showHeadphoneConnectivityStep: Boolean
}

/** Whether the user must pick the used headphones from the loaded list. */
internal interface OptionalUserHeadphoneSelectionStep {
    val requireUserHeadphoneSelectionFromList: Boolean
}

/** The ear tested first, then the ear tested second. */
internal interface ConfigurableEarOrder {
    val earOrder: Pair<EarSideType, EarSideType>
}

/** Headphones found connected when the flow is built. */
internal enum class HeadphoneConnectivity { Connected, Disconnected }
