/*
 * Redraws only the color list row at the view model's selected index, if it gives one.
 */
package com.zenverex.gtouch.sdk.dev.fragement

internal fun BtnLightingFragment.notifySelectedColorItem() {
    val host = this
    host.lightingV2VM.apply {
        selectedIndex.f()?.let { index ->
            host.binding.recyclerView.adapter?.notifyItemChanged(index)
        }
    }
}
