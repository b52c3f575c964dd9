/*
 * Fully refreshes the shape list's adapter, doing nothing when no adapter is attached.
 */
package com.zenverex.gtouch.sdk.dev

internal fun notifyShapeAdapterChanged(activity: FullyChargedFrameLightingSettingsActivity) {
    val adapter =
        activity.binding.shapeRecyclerView.adapter
            ?: return

    adapter.notifyDataSetChanged()
}
