/*
 * Backs a RecyclerView of test-type cards built from a fixed list. Each bind fills the icon, title
 * and subtitle from the type's spec, then lets SnappingCardLayoutManager adjust the card using its
 * position and the item count. A null onSelected leaves every card dimmed with no tap handler; a
 * non-null one keeps the cards opaque and reports the tapped type.
 */
package io.mimi.sdk.testflow.steps.setup.testtype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.databinding.MimiLayoutTestTypeItemBinding
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.extension.forEachChild
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

internal class TestTypeListAdapter(
        private val items: List<TestType>,
        private val onSelected: ((TestType) -> Unit)?
) : RecyclerView.Adapter<TestTypeListAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(items[position])
        SnappingCardLayoutManager.adjustCard(
                holder.itemView,
                position,
                itemCount
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the item view to itself.
        val binding = MimiLayoutTestTypeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )

        return ViewHolder(binding)
    }

    /**
     * Inner so bindView can read the adapter's onSelected.
     */
    inner class ViewHolder(
            val binding: MimiLayoutTestTypeItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindView(testType: TestType) {
            TestTypeListAdapterKt.spec(testType).let { spec ->
                binding.run {
                    iconIv.setImageResource(spec.iconRes)
                    titleTv.setText(spec.titleRes)
                    subtitleTv.setText(spec.subtitleRes)
                }
            }

            // Alpha goes on each direct child of the card root, so the root itself keeps full
            // opacity; 0.3 marks cards that get no tap handler.
            val alpha = if (onSelected != null) 1f else 0.3f

            (itemView as ViewGroup).forEachChild {
                this.alpha = alpha
            }

            onSelected?.let { listener ->
                UiUtils.onTap(binding.root) {
                    listener.invoke(testType)
                }
            }
        }
    }
}
