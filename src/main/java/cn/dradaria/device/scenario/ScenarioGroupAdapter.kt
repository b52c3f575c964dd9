/*
 * Shows scenarios as a list of category sections, each holding a nested two-column grid driven by
 * ScenarioItemAdapter. The grouping is rebuilt on every getItemCount and onBindViewHolder call, so
 * section positions stay consistent only while scenarios is not changed between those calls. The
 * click listener is handed unchanged to every inner adapter.
 */
package cn.dradaria.device.scenario

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.databinding.ItemScenarioBinding
import cn.dradaria.device.entity.Scenario

class ScenarioGroupAdapter(
    val scenarios: List<Scenario>,
    val listener: ScenarioClickListener
) : RecyclerView.Adapter<ScenarioGroupAdapter.GroupViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = ItemScenarioBinding.inflate(parent.context.getLayoutInflater(), parent, false)
        return GroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Each distinct catetoryId counts as one section, and a null id forms its own section.
        return groupByCategory().size
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val itemList = groupByCategory()[position]
        val itemAdapter = ScenarioItemAdapter(itemList, listener)
        // Groups only exist once an item is added, so the first item is always present. A null
        // category name shows as empty text.
        val title = itemList.getOrNull(0)?.catetory.orEmpty()
        holder.binding.apply {
            val ctx = recyclerView.context
            categoryText.setText(title)
            // Holders are reused across sections, so each bind sets a fresh adapter and layout
            // manager for its own group.
            recyclerView.setAdapter(itemAdapter)
            recyclerView.setLayoutManager(GridLayoutManager(ctx, 2))
            // A reused holder keeps its decorations, so adding one only when none exists keeps
            // offsets from stacking on rebind.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(GroupSpacingDecoration(ctx))
            }
        }
    }

    interface ScenarioClickListener {
        fun onScenarioClick(scenario: Scenario)
        fun onScenarioImageClick(scenario: Scenario)
    }

    class GroupSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every grid cell gets 24dp above it and 8dp on each side. The bottom offset is left
            // at 0.
            outRect.top = dpToPx(24f, context)
            outRect.right = dpToPx(8f, context)
            outRect.left = dpToPx(8f, context)
        }
    }

    class GroupViewHolder(val binding: ItemScenarioBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 按category分组返回列表
     */
    private fun groupByCategory(): List<List<Scenario>> {
        /**
         * mutableMapOf keeps insertion order, so groups follow first appearance. For example,
         * items in categories A, B, A give [[A1, A3], [B2]].
         */
        val map = mutableMapOf<Long?, MutableList<Scenario>>()
        scenarios.forEach { item ->
            val list = map.getOrPut(item.catetoryId) { mutableListOf() }
            list.add(item)
        }
        return map.values.toList()
    }
}
