/*
 * Rebinds every item in the preset list; nothing happens when no adapter is set.
 */
package com.zenverex.gtouch.sdk.dev.fragement

internal fun BtnLightingFragment.notifyPresetAdapterChanged() {
    binding.presetRecyclerView.adapter?.notifyDataSetChanged()
}
