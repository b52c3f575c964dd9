/*
 * Shows the charge settings as a single NubiaAlertDialog and routes its buttons to two caller
 * callbacks. showChargeDialog hands off to showDialog, which first dismisses any earlier dialog.
 * It then inflates a data-bound layout with the image, title and device, builds the dialog and
 * keeps it in currentDialog. The cancel button, the binding's ivLeft image and cancelling the
 * dialog all lead to the negative callback, and the OK button leads to the positive one. Each
 * button handler clears the dialog before it runs its callback.
 */
package cn.dradaria.device.ui4

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.DialogOnlineScreenSettingBinding
import cn.dradaria.device.ui2.charge.adapter.ImageData

class ChargeDialog {

    /**
     * Holds the dialog now showing, so at most one dialog from this object is open at a time. The
     * field is not cleared when the dialog is cancelled, only by the next dismissDialog.
     */
    private var currentDialog: NubiaAlertDialog? = null

    // 关闭当前的 Dialog
    fun dismissDialog() {
        // An exception from dismiss is printed and swallowed. The reference is then kept, because
        // the assignment that clears it comes after dismiss.
        try {
            currentDialog?.dismiss() // 如果有上一个 Dialog，则关掉
            currentDialog = null     // 清除对上一个 Dialog 的引用
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    // 显示新的 Dialog
    private fun showDialog(
        context: Context,
        @StringRes title: Int,
        imageData: ImageData,
        onPositiveClicked: () -> Unit,
        onNegativeClicked: () -> Unit
    ) {
        // 关闭上一个对话框
        dismissDialog()

        // 使用 DataBinding 填充布局
        val binding = DataBindingUtil.inflate<DialogOnlineScreenSettingBinding>(
            context.getLayoutInflater(), R.layout.dialog_online_screen_setting_v4, null, false
        )
        // The layout reads the image, title and device type from these bound variables.
        binding.imageData = imageData
        binding.title = getStringValue(title)
        binding.device = Device.CHARGE

        // ivLeft点击也会触发negative回调函数
        binding.ivLeft.setOnClickListener { onBindingButtonClick(onNegativeClicked, it) }

        // 构建新的对话框
        val newDialog = NubiaAlertDialog.NubiaAlertDialogBuilder(context)
            .setView(binding.root)
            .setButtonBackgrounds(
                cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_material_v4,
            ).setButtonColors(
                getColor(cn.dradaria.baseres.R.color.color_black_100),
                getColor(cn.dradaria.baseres.R.color.color_white_100),
                getColor(cn.dradaria.baseres.R.color.color_white_100)
            )
            .setNegativeButton(android.R.string.cancel) { dialog, which ->
                onNegativeClick(
                    onNegativeClicked,
                    dialog,
                    which
                )
            }
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                onPositiveClick(
                    onPositiveClicked,
                    dialog,
                    which
                )
            }
            .setOnCancelListener { onDismissed(onNegativeClicked, it) }
            .create()

        // The dialog is stored before it is shown, so a later dismissDialog can close it.
        currentDialog = newDialog
        // 显示对话框
        currentDialog?.show()
    }
    //binding按钮的点击事件
    private fun onBindingButtonClick(
        onNegativeClicked: () -> Unit,
        it: View?
    ) {
        // The dialog is dismissed before the callback runs. A callback that opens a new dialog
        // through showChargeDialog would otherwise have that new dialog closed right after.
        dismissDialog()
        onNegativeClicked()
    }

    // 取消按钮的点击事件
    private fun onNegativeClick(
        onNegativeClicked: () -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        // This uses the same dismiss-then-callback order as the other button handlers.
        dismissDialog()
        onNegativeClicked()
    }

    // 确定按钮的点击事件
    private fun onPositiveClick(
        onPositiveClicked: () -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        // currentDialog is cleared first, so the positive callback may open another dialog.
        dismissDialog()
        onPositiveClicked()
    }

    // 对话框取消事件回调
    private fun onDismissed(onNegativeClicked: () -> Unit, dialogInterface: DialogInterface) {
        // When the dialog is cancelled, for example by the back key, only the callback runs.
        // currentDialog still points at the cancelled dialog until the next show or dismiss.
        onNegativeClicked()
    }

    // 显示充电设置对话框
    fun showChargeDialog(
        context: Context,
        @StringRes  title: Int,
        data: ImageData,
        onPositiveClick: () -> Unit,
        onCancelListener: () -> Unit
    ) {
        showDialog(context, title, data, onPositiveClick, onCancelListener)
    }

}
