/*
 * Grid picker that lists showButtonModels as icons and reports the one tapped. An item shows its
 * selected icon when its id equals selectedButton. Tapping an item stores its id, passes it to
 * selectionListener if one is set, and dismisses. The close and cancel views dismiss without
 * calling the listener. Layout, column count and window size follow the orientation and are
 * rebuilt by refresh on each configuration change.
 */
package com.zenverex.gtouch.sdk.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.databinding.AdapterReplaceButtonItemBinding
import com.zenverex.gtouch.sdk.databinding.BaseRecyclerDialogBinding
import com.zenverex.gtouch.sdk.dev.comfig.ButtonConfigItem
import com.zenverex.gtouch.sdk.util.DensityUtils2
import com.zenverex.gtouch.sdk.util.DividerDecoration

class ReplaceButtonsDialog(
    activity: AppCompatActivity,
    private val showButtonModels: List<ButtonConfigItem>,
    private var selectedButton: Int = 0,
    private val selectionListener: ((Int) -> Unit)? = null
) : OrientationAwareDialog(activity) {

    override fun refresh() {
        setupWindow()
        initContent()
    }

    /**
     * Each call inflates a new layout and RecyclerView, so decorations added here do not pile up
     * across refreshes.
     */
    override fun initContent() {
        val binding = DataBindingUtil.inflate<BaseRecyclerDialogBinding>(
            LayoutInflater.from(context), R.layout.dialog_replace_button_popu, null, false
        )
        setContentView(binding.root)

        binding.imageView.setOnClickListener(::onCloseClick)
        binding.frameLayoutStart.setOnClickListener(::onCancelClick)
        binding.divider.setOnClickListener(::onNeutralClick)

        binding.recyclerView.run {
            val spanCount: Int
            if (ScreenUtils.isPortrait()) {
                addItemDecoration(
                    DividerDecoration.DividerBuilder()
                        .spacing(DensityUtils2.dp2px(24), DensityUtils2.dp2px(24))
                        .edgeSpacing(DensityUtils2.dp2px(24), DensityUtils2.dp2px(24))
                        .build()
                )
                // With ScreenUtils.isPortrait() true the grid has 5 columns with 24dp spacing and edges; otherwise
                // it has 6 columns with 12dp and 32dp spacing and no edge spacing.
                spanCount = 5
            } else {
                addItemDecoration(
                    DividerDecoration.DividerBuilder()
                        .spacing(DensityUtils2.dp2px(12), DensityUtils2.dp2px(32))
                        .build()
                )
                spanCount = 6
            }

            // grid gives the list spanCount columns. setup registers configureAdapter, and
            // assigning models fills the grid in showButtonModels order.
            binding.recyclerView.grid(spanCount).setup(::configureAdapter)
                .models = showButtonModels
        }
    }

    override fun calculateSize(screenWidth: Int, screenHeight: Int): IntArray {
        val sizes = IntArray(2)
        if (ScreenUtils.isPortrait()) {
            // Portrait uses the full screen width. The height below comes from
            // ScreenUtils.getScreenHeight(), not from the screenHeight argument.
            sizes[0] = screenWidth
            // The height is three quarters of ScreenUtils.getScreenHeight(), truncated: for example, 2000 gives 1500.
            sizes[1] = (ScreenUtils.getScreenHeight() * 0.75f).toInt()
        } else {
            // 手机横屏
            sizes[0] = DensityUtils2.dp2px(480)
            // Landscape ignores both arguments and uses a fixed 480 by 296 dp window.
            sizes[1] = DensityUtils2.dp2px(296)
        }
        return sizes
    }

    private fun configureAdapter(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<ButtonConfigItem>(R.layout.adapter_replace_button_item)
        adapter.onBind { bindItem() }
    }

    /**
     * Runs for every bound row, so the icon is chosen again whenever a view is recycled. The click
     * listener captures this row's model.
     */
    private fun BindingAdapter.BindingViewHolder.bindItem() {
        val binding = getBinding<AdapterReplaceButtonItemBinding>()
        val model = getModel<ButtonConfigItem>()
        val itemCode = model.id

        if (selectedButton == itemCode) {
            binding.ivReplaceButton.setImageResource(model.selectedIconRes)
        } else {
            binding.ivReplaceButton.setImageResource(model.iconRes)
        }

        binding.ivReplaceButton.setOnClickListener { v ->
            onButtonSelected(model, v)
        }
    }

    private fun onButtonSelected(buttonItem: ButtonConfigItem, v: View) {
        val itemId = buttonItem.id
        selectedButton = itemId
        // The listener receives the item id, not its position, and runs before the dialog is
        // dismissed.
        selectionListener?.invoke(itemId)
        dismiss()
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onNeutralClick(v: View?) {}
}
