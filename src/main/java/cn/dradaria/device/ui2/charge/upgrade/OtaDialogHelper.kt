/*
 * Shows the firmware-upgrade dialogs for an Activity and keeps at most one dialog in the shared
 * dialog field. Each public show method has its own guard flag, so a repeat call while that kind
 * is pending does nothing. Otherwise it dismisses the current dialog, builds a new non-cancelable
 * one and shows it only if the activity is not finishing. Button, dismiss and cancel listeners
 * clear the flags, and reset clears them all. The progress dialog binds progressBar and hintView
 * when it is shown, and setProgress and showHint wrap their updates in runOnUiThread.
 */
package cn.dradaria.device.ui2.charge.upgrade

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.commonui.widget.CircleProgressBar
import cn.dradaria.device.R

object OtaDialogHelper {
    private const val TAG = "OtaDialogHelper"

    /**
     * Read once, the first time setProgress needs it.
     */
    private val waitingHint: String by lazy { loadWaitingHint() }
    /**
     * One flag per dialog kind, raised before that dialog is built and cleared when it closes; it
     * blocks duplicate calls rather than tracking exactly what is on screen.
     */
    private var isProgressShowing = false
    private var isFailedShowing = false
    private var isSuccessShowing = false
    private var isAutoCheckShowing = false
    private var isNegativeShowing = false


    /**
     * The single dialog currently held; each show method replaces it after dismissing the old one.
     */
    private var dialog: NubiaAlertDialog? = null
    /**
     * Views inside the progress dialog, non-null only between its show and its dismiss or cancel.
     */
    private var progressBar: CircleProgressBar? = null
    private var hintView: TextView? = null

    /**
     * Nothing is shown on a finishing activity, and runCatching swallows any exception from show,
     * leaving the dialog built but not visible.
     */
    private fun showDialog(activity: Activity) {
        runCatching {
            if (!activity.isFinishing) {
                dialog?.show()
            }
        }
    }

    fun showFailedDialog(activity: Activity) {
        if (isFailedShowing) {
            return
        }
        // The flag is raised before the old dialog is dismissed; that dialog's listeners clear
        // only their own flag.
        isFailedShowing = true;
        dismissDialog()

        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_failed_title))
            .setMessage(getStringValue(R.string.ota_update_failed_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { di, i ->
                isFailedShowing = false;
                di.dismiss()
            }
            .create()
            .apply {
                // The flag is cleared however the dialog closes, not only through the button.
                setOnDismissListener {
                    isFailedShowing = false;
                }
                setOnCancelListener {
                    isFailedShowing = false;
                }
            }
        showDialog(activity)
    }


    fun showSuccessDialog(activity: Activity) {
        NeoLog.info(TAG, "showPushOTASuccessDialog [${isSuccessShowing}]")
        if (isSuccessShowing) {
            return
        }
        isSuccessShowing = true;
        dismissDialog()
        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_finish))
            .setMessage(getStringValue(R.string.ota_update_success_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { di, i ->
                isSuccessShowing = false;
                di.dismiss()
            }
            .create()
            .apply {
                setOnDismissListener {
                    NeoLog.debug(TAG, " Success OnDismissListener")
                    isSuccessShowing = false;
                }
                setOnCancelListener {
                    NeoLog.debug(TAG, " Success OnCancelListener")
                    isSuccessShowing = false;
                }
            }
        showDialog(activity)
    }

    /**
     * Only one progress dialog at a time; its view is inflated from the activity's base context.
     */
    fun showProgressDialog(activity: Activity) {
        if (isProgressShowing) {
            return
        }
        isProgressShowing = true
        dismissDialog()
        NeoLog.debug(TAG, "Progress showPushOTAProgressDialog")
        val view = activity.baseContext.inflateLayout(
            R.layout.ota_progress, null, false
        )
        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity).setCancelable(false).setView(view).create().apply {
            // The view references are dropped so that later setProgress or showHint calls do
            // nothing for a closed dialog.
            setOnDismissListener {
                progressBar = null
                hintView = null
                isProgressShowing = false
            }
            setOnCancelListener {
                NeoLog.debug(TAG, " Progress OnCancelListener")
                progressBar = null
                hintView = null
                isProgressShowing = false
            }
            // The views can only be found once the dialog is shown, so they are looked up here.
            setOnShowListener {
                progressBar = dialog?.findViewById(R.id.pb_ota)
                hintView = dialog?.findViewById(R.id.tv_dialog_hint)
                isProgressShowing = true
            }
        }
        showDialog(activity)
    }


    /**
     * Progress from 0 to 99 opens the dialog if it is not showing; 100 or any value outside that
     * range only updates an open one. Example: progress 40 with no dialog creates one, but
     * progressBar stays null until the show listener runs, so this value is dropped until then.
     */
    fun setProgress(activity: Activity, progress: Int) {
        runOnUiThread {
            if (progress in 0..99 && !isProgressShowing) {
                showProgressDialog(activity)
            }
            progressBar?.setProgress(progress)
            hintView?.setText(waitingHint)
        }
    }


    fun showHint(activity: Activity, msg: String = "") {
        runOnUiThread {
            // An empty message keeps the current hint text.
            if (msg.isNotEmpty()) {
                hintView?.setText(msg)
            }
        }
    }

    private fun loadWaitingHint(): String {
        return getStringValue(R.string.update_waiting_hint)
    }

    fun showNewVersionDialog(
        activity: Activity,
        autoShow: Boolean = false,
        message: String? = null,
        onPositiveClick: () -> Unit
    ) {
        if (isAutoCheckShowing) {
            return;
        }
        isAutoCheckShowing = true
        dismissDialog()
        // autoShow picks between two default texts; a non-empty message replaces both.
        val autoShowHint =
            if (autoShow) getStringValue(R.string.check_new_ota_auto_show_msg) else getStringValue(R.string.check_new_version_hint)
        val msg = if (message.isNullOrEmpty()) autoShowHint else message
        NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.dv_new_verison))
            .setMessage(msg)
            .setNegativeButton(cn.dradaria.baseres.R.string.cancel) { di, which ->
                di?.dismiss()
            }
            .setPositiveButton(cn.dradaria.baseres.R.string.comfirm) { di, which ->
                onPositiveClick.invoke()
                // onPositiveClick runs first, then showing the progress dialog dismisses this one
                // through dismissDialog, so the button needs no explicit dismiss.
                showProgressDialog(activity)
            }
            .create().apply {
                setMessageGravity(Gravity.START)
                setOnDismissListener {
                    isAutoCheckShowing = false
                }
                setOnCancelListener {
                    isAutoCheckShowing = false
                }
            }.also {
                dialog = it
            }
        showDialog(activity)
    }

    fun showConfirmDialog(
        activity: Activity, title: String, msg: String, setNegativeClick: () -> Unit

    ) {
        if (isNegativeShowing) {
            return
        }
        isNegativeShowing = true
        dismissDialog()

        // It has only a cancel button, whose click clears the flag and runs setNegativeClick.
        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(msg)
            .setNegativeButton(getStringValue(cn.dradaria.baseres.R.string.cancel)) { di, i ->
                isNegativeShowing = false;
                setNegativeClick.invoke()
            }
            .create()
            .apply {
                setOnDismissListener {
                    NeoLog.debug(TAG, " Success OnDismissListener")
                    isNegativeShowing = false;
                }
                setOnCancelListener {
                    NeoLog.debug(TAG, " Success OnCancelListener")
                    isNegativeShowing = false;
                }
            }
        showDialog(activity)
    }

    /**
     * If dismiss throws, runCatching swallows the exception and dialog keeps its old reference.
     */
    fun dismissDialog() {
        NeoLog.info(TAG, "dismissDialog $dialog")
        runCatching {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * Clears only the guard flags; the current dialog and view references stay, so the next show
     * call dismisses and replaces that dialog.
     */
    fun reset() {
        isProgressShowing = false
        isFailedShowing = false
        isSuccessShowing = false
        isAutoCheckShowing = false
        isNegativeShowing = false

    }

}
