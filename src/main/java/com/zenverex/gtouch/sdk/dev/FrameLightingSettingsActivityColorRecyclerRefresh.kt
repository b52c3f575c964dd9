/*
 * Tells the colour recycler's adapter, if any, that all data changed.
 */
package com.zenverex.gtouch.sdk.dev

suspend fun FrameLightingSettingsActivity.notifyColorRecyclerChanged() {
    binding.colorRecycler.run {
        adapter?.notifyDataSetChanged()
    }
}
