/*
 * Shows a single-choice list of labels in a NubiaAlertDialog and reports the chosen entry. The
 * public methods wrap each label in a SelectItem whose modeFlag is its one-byte index, then hand
 * the list to buildAndShowDialog. One items list and adapter are reused for every showing, and at
 * most one dialog is held, since a new showing first dismisses the old one.
 */
package cn.dradaria.device.ui3

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.SelectItemAdapter.OnItemClickListener
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import app.ui.select.DeviceListAdapter
import app.ui.select.SelectItem
import java.util.Arrays

class ModeSelectDialog {

    /**
     * Cleared by dismissDialog; a non-null value means a dialog from an earlier call may still be
     * showing.
     */
    private var dialog: NubiaAlertDialog? = null
    private val items: ArrayList<SelectItem> = ArrayList<SelectItem>()
    private val adapter: DeviceListAdapter = DeviceListAdapter(items)

    private fun buildAndShowDialog(
        context: Context, @StringRes titleId: Int, list: List<SelectItem>,
        checkFun: ((i: Int) -> Boolean)?,
        checkFunItem: ((item: SelectItem) -> Boolean)?,
        onItemSelected: (item: SelectItem) -> Unit,
        onNegativeClick: () -> Unit,
        onCancel: () -> Unit
    ) {
        dismissDialog()

        val view = context.inflateLayout(R.layout.dialog_mode_select)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)

        tvTitle.setText(titleId)

        val rvModeSelects = view.findViewById<RecyclerView>(R.id.rv_mode_select)

        // The listener is replaced on each showing. Checks are matched on modeFlag content with
        // Arrays.equals, so tapping the entry flagged [2] among [0], [1] and [2] checks only it,
        // while entries with equal flags are checked together.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View, position: Int, longPress: Boolean) {
                val selectItem = items[position]

                for (item in items) {
                    item.checked = Arrays.equals(item.modeFlag, selectItem.modeFlag)
                }
                adapter.notifyDataSetChanged()

                // A long press only closes the dialog and reports nothing; a normal tap reports
                // the item and then dismisses.
                if (longPress) {
                    dialog?.dismiss()
                } else {
                    onItemSelected(selectItem)
                    dismissDialog()
                }
            }
        })

        rvModeSelects.setAdapter(adapter)
        rvModeSelects.setLayoutManager(LinearLayoutManager(context))

        val nubiaAlertDialogBuilder = NubiaAlertDialog.NubiaAlertDialogBuilder(context)

        // The positive button, labelled cancel, dismisses the dialog and then runs
        // onNegativeClick; onCancel runs when the dialog is cancelled.
        dialog = nubiaAlertDialogBuilder.setView(view)
            .setPositiveButton(android.R.string.cancel) { d, w ->  onNegativeClick(d,w,onNegativeClick)}
            .setOnCancelListener { dialog -> onCancelCallback(onCancel, dialog) }
            .create()

        dialog?.show()

        var i = 0
        // checkFun wins over checkFunItem, and with both null the incoming checked flags are kept;
        // items is refilled only after the dialog is shown.
        for (item in list) {
            if(checkFun != null) {
                item.checked = checkFun(i)
            } else if(checkFunItem != null) {
                item.checked = checkFunItem(item)
            }
            ++i
        }

        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()  //刷新列表
    }

    private fun onCancelCallback(onCancel: () -> Unit, dialog: DialogInterface) {
        onCancel()
    }

    private fun onNegativeClick(d: DialogInterface, w: Int, onNegativeClick: () -> Unit) {
        dismissDialog()
        onNegativeClick()
    }

    fun dismissDialog() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showStringList(
        context: Context, @StringRes titleId: Int, dataList: List<String>,
        isChecked: (i: Int) -> Boolean,
        onItemSelect: (item: SelectItem) -> Unit,
        onPositiveClick: () -> Unit,
        onCancelListener: () -> Unit
    ) {
        showDialogWithArray(
            context,
            titleId,
            dataList.toTypedArray(),
            isChecked,
            onItemSelect,
            onPositiveClick,
            onCancelListener)
    }

    fun showDialogWithArray(
        context: Context, @StringRes titleId: Int, dataList: Array<String>,
        isChecked: (i: Int) -> Boolean,
        onItemSelect: (item: SelectItem) -> Unit,
        onPositiveClick: () -> Unit,
        onCancelListener: () -> Unit
    ) {
        val list: MutableList<SelectItem> = ArrayList<SelectItem>(dataList.size)

        var i = 0
        for (item in dataList) {
            // The index is cut to one byte, so index 256 gets the same flag as index 0 and tapping
            // either checks both.
            list.add(
                SelectItem(
                item,
                isChecked(i),
                byteArrayOf(i.toByte())
            ))
            ++i
        }

        buildAndShowDialog(
            context,
            titleId, list,
            isChecked,
            null,
            onItemSelect,
            onPositiveClick,
            onCancelListener
        )
    }
}
