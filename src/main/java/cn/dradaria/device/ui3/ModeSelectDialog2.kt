/*
 * Shows a single-choice dialog that lists text options with optional icons and reports the option
 * that is checked when OK is pressed. Both public entry points turn the labels into SelectItem
 * rows, using the row index as a one-byte flag, then pass them to showModeDialog, which builds the
 * view and the dialog. The class-level items list is shared by the click listener, the OK handler
 * and the adapter's notifications, and it is refilled at the end of each showing. Only one dialog
 * is held at a time, and showing again dismisses the previous one first.
 */
package cn.dradaria.device.ui3

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.SelectItemAdapter
import app.device.adapter.DeviceListAdapter
import app.ui.select.SelectItem
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R

/**
 * 弹出模式选择对话框
 */
class ModeSelectDialog2 {
    /**
     * Rows read by the row click handler and the OK handler; showModeDialog clears and refills
     * this list rather than reassigning it.
     */
    private val items = ArrayList<SelectItem>()
    private val adapter = DeviceListAdapter(items)
    private var dialog: NubiaAlertDialog? = null

    /**
     * Clears the reference so the next show starts without a held dialog; any exception from
     * dismissing is printed and swallowed.
     */
    fun dismiss() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(
        context: Context,
        @StringRes res: Int,
        dataList: List<String>,
        iconList: List<Int>,
        isChecked: ((Int) -> Boolean),
        onItemSelect: ((SelectItem) -> Unit),
        onPositiveClick: () -> Unit,
        onCancelListener: () -> Unit
    ) {
        // Converts to an array so both entry points share one row-building path.
        showFromArray(context, res, dataList.toTypedArray(), iconList, isChecked, onItemSelect, onPositiveClick, onCancelListener)
    }

    fun showFromArray(
        context: Context,
        @StringRes res: Int,
        dataList: Array<String>,
        iconList: List<Int>,
        isChecked: ((Int) -> Boolean),
        onItemSelect: ((SelectItem) -> Unit),
        onPositiveClick: () -> Unit,
        onCancelListener: () -> Unit
    ) {
        // Local list that shadows the field; its rows only become the field's contents at the end
        // of showModeDialog.
        val items = ArrayList<SelectItem>(dataList.size)
        // Each row's flag is its index as a single byte, so the third label gets byteArrayOf(2).
        // The icon is 0 when iconList is shorter than the labels.
        dataList.forEachIndexed { index, str ->
            items.add(
                SelectItem(
                    str,
                    isChecked(index),
                    byteArrayOf(index.toByte()),
                    if (iconList.isNotEmpty() && iconList.size > index) iconList[index] else 0
                )
            )
        }
        // Passes isChecked and leaves isCheckedItem null, so the index callback decides which rows
        // start checked.
        showModeDialog(
            context, res, items, iconList, isChecked,
            null, onItemSelect, onPositiveClick, onCancelListener
        )
    }

    private fun showModeDialog(
        context: Context,
        @StringRes res: Int,
        items: List<SelectItem>,
        iconRes: List<Int>,
        isChecked: ((Int) -> Boolean)? = null,
        isCheckedItem: ((SelectItem) -> Boolean)? = null,
        onItemSelect: ((SelectItem) -> Unit),
        onPositive: () -> Unit,
        onCancelListener: () -> Unit

    ) {
        // Closes any dialog still open from an earlier call before its reference is replaced.
        dismiss()
        val contextView = context.inflateLayout(R.layout.dialog_mode_select_v4, null)
        contextView.findViewById<TextView>(R.id.tv_title).setText(res)
        val mRecyclerView = contextView.findViewById<RecyclerView>(R.id.rv_mode_select)
        val decoration =
            DividerItemDecoration(mRecyclerView.context, DividerItemDecoration.VERTICAL)
        val divder = contextView.context.getDrawable(R.drawable.bg_divider_line)
        if (divder != null) {
            decoration.setDrawable(divder)
        }
        mRecyclerView.addItemDecoration(decoration)

        // Makes the selection exclusive: every row whose flag equals the tapped row's flag becomes
        // checked and all others unchecked, and icons are reapplied by index from iconRes. The
        // isChecked value the adapter passes in is not used.
        adapter.clickListener = object : SelectItemAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int, isChecked: Boolean) {
                var selectItem = this@ModeSelectDialog2.items[position]
                this@ModeSelectDialog2.items.forEachIndexed { index, item ->
                    item.checked = item.modeFlag.contentEquals(selectItem.modeFlag)
                    if (iconRes.isNotEmpty() && iconRes.size > index) {
                        item.modeType = iconRes[index]
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)

        // The negative button and a cancel both call onCancelListener, and the negative button
        // dismisses first.
        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(context)
            .setView(contextView)
            .setButtonBackgrounds(
                cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_material_v4
            )
            .setButtonColors(
                getColor(cn.dradaria.baseres.R.color.color_black_100),
                getColor(cn.dradaria.baseres.R.color.color_white_100),
                getColor(cn.dradaria.baseres.R.color.color_white_100))
            .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { dialog, which ->
                dismiss()
                onCancelListener()
            })
            .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                dismiss()
                // Only the first checked row is reported, and nothing is reported when no row is
                // checked; onPositive runs in every case.
                this@ModeSelectDialog2.items.firstOrNull { it.checked }?.let {
                    onItemSelect(it)
                }
                onPositive()
            })
            .setOnCancelListener(DialogInterface.OnCancelListener { dialog ->
                onCancelListener()
            })
            .create()
        // The dialog appears before the rows are loaded, and the list fills once the adapter is
        // notified below.
        dialog?.show()

        // isChecked takes precedence over isCheckedItem; with neither, each row keeps the checked
        // state it was built with.
        items.forEachIndexed { index, item ->
            if (isChecked != null) {
                item.checked = isChecked(index)
            } else if (isCheckedItem != null) {
                item.checked = isCheckedItem(item)
            }
        }

        // Replaces the shared rows with this call's items so later clicks and OK read the new set.
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
