/*
 * Fills a list of headphone rows and sends each tap either to selection or to a reload. A null
 * headphonesList stands for the error state: one placeholder row then shows error texts, a failure
 * icon and a reload button, and tapping it calls reloadHeadphones instead of onItemClick. The row
 * whose id matches lastSelectedHeadphone is drawn selected.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.databinding.MimiSelectHeadphoneItemViewBinding
import io.mimi.sdk.ux.util.extension.loadImage

internal class SelectHeadphonesAdapter(
    private val lastSelectedHeadphone: LiveData<Headphone?>,
    private val reloadHeadphones: () -> Unit,
    private val onItemClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<SelectHeadphonesAdapter.SelectHeadphoneVH>() {

    /**
     * Null switches the adapter to the single error row, while an empty list shows no rows at all.
     */
    var headphonesList: List<Headphone>? = emptyList()

    class SelectHeadphoneVH(binding: MimiSelectHeadphoneItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding = binding
        private val headphoneManufacturer = binding.headphoneManufacturerName
        private val headphoneModel = binding.headphoneModelName
        private val headphoneIc = binding.headphoneImg
        private val headphoneRB = binding.headphoneRB

        // A null headphone gives the error title and subtitle, the failed-load icon and the reload
        // drawable in place of the checkbox, so the same layout serves as the retry row.
        internal fun fill(headphone: Headphone?) {
            headphoneManufacturer.text = headphone?.manufacturer
                ?: binding.root.context.getString(
                    R.string.mimi_flow_setup_headphone_selection_item_error_title
                )
            headphoneModel.text = headphone?.displayName
                ?: binding.root.context.getString(
                    R.string.mimi_flow_setup_headphone_selection_item_error_subtitle
                )
            headphoneIc.loadImage(
                path = headphone?.displayIcon,
                defaultDrawableResId = R.drawable.mimi_ic_failed_load_headphones
            )
            headphoneRB.setButtonDrawable(
                binding.root.context.getDrawable(
                    if (headphone == null) R.drawable.mimi_ic_reload
                    else io.mimi.sdk.ux.R.drawable.mimi_circular_checkbox
                )
            )
        }
    }

    /**
     * A null list yields 1 so the error row appears, and an empty list yields 0.
     */
    override fun getItemCount(): Int = headphonesList?.size ?: 1

    override fun onBindViewHolder(holder: SelectHeadphoneVH, position: Int) {
        // The LiveData value is read at bind time; when both the list and the selection are null,
        // both ids are null and the error row counts as selected.
        val isSelectedHeadphone =
            lastSelectedHeadphone.value?.id == headphonesList?.get(position)?.id
        with(holder.binding) {
            headphoneItemView.isSelected = isSelectedHeadphone
            headphoneRB.isChecked = isSelectedHeadphone
            holder.fill(headphonesList?.get(position))
            headphoneItemView.setOnClickListener {
                // Marks the tapped row at once, before the callback. A null list makes the tap a
                // retry, and onItemClick gets the position captured at bind time.
                headphoneItemView.isSelected = true
                headphoneRB.isChecked = true
                headphonesList?.let {
                    onItemClick(position)
                } ?: run { reloadHeadphones() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectHeadphoneVH {
        return SelectHeadphoneVH(
            MimiSelectHeadphoneItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
