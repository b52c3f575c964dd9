/*
 * Describes what a SimpleStep shows; by default the footer button moves to FlowLocation.Next.
 */
package io.mimi.sdk.ux.flow

data class SimpleStepData(
    val toolbarData: ToolbarData? = null,
    val headerText: String = "",
    val footerText: String = "",
    val showHeader: Boolean = true,
    val footerButtonOnTap: (() -> FlowLocation)? = { FlowLocation.Next }
)
