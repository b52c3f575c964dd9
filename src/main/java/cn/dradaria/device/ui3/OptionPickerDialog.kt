package cn.dradaria.device.ui3

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * One option of [OptionPickerDialog]: its label, its position in the list, and the command byte
 * that stands for the position (position i is the single byte i).
 */
class ChoiceItem(val name: String, val index: Int, val value: ByteArray)

/**
 * Single-choice picker of the V4 setting screens (light modes, key functions). The option checked
 * when OK is pressed is reported to onItemSelected, then onConfirm runs; Cancel and back run
 * onCancel. One instance shows at most one dialog.
 */
class OptionPickerDialog {
    private var dialog: AlertDialog? = null

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    fun show(
        context: Context,
        @StringRes title: Int,
        items: List<String>,
        icons: List<Int>,
        isSelected: (Int) -> Boolean,
        onItemSelected: (ChoiceItem) -> Unit,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        dismiss()
        val choices = items.mapIndexed { index, name -> ChoiceItem(name, index, byteArrayOf(index.toByte())) }
        var checked = items.indices.firstOrNull(isSelected) ?: -1
        // Rows past the end of icons get no icon.
        val adapter = object : ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as TextView
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(icons.getOrNull(position) ?: 0, 0, 0, 0)
                return view
            }
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(adapter, checked) { _, which -> checked = which }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                dismiss()
                // With nothing checked only onConfirm runs.
                choices.getOrNull(checked)?.let(onItemSelected)
                onConfirm()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                dismiss()
                onCancel()
            }
            .setOnCancelListener { onCancel() }
            .show()
    }
}
