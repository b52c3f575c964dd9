/*
 * Keeps one alert dialog at a time for the image push flow: a cancelable confirmation, a progress
 * dialog with a circular bar and hint text, and non-cancelable success and failure dialogs. Each
 * show method checks and sets its own showing flag, dismisses whatever dialog the shared field
 * holds, builds the new dialog into that field and shows it only while the activity is not
 * finishing. Dismiss and cancel listeners clear the flags. The progress dialog's show listener
 * captures the bar and hint views, and updateProgress and showHint write to those views on the UI
 * thread.
 */
package cn.dradaria.device.ui2.charge.upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.commonui.widget.CircleProgressBar
import cn.dradaria.device.R

/**
 * 升级，推送，充电屏 UI帮助类
 */
@SuppressLint("StaticFieldLeak")
object ImgSenderDialogHelper {
    private const val TAG = "ImgSenderDialogHelper"

    /**
     * Guard flags, one per dialog kind, that stop a repeat call from rebuilding a dialog of the
     * same kind; each is cleared by its own dialog's dismiss or cancel listener.
     */
    private var confirmShowing = false
    private var progressShowing = false
    private var failedShowing = false
    private var successShowing = false

    /**
     * Resolved on first use and then reused for every progress update.
     */
    private val waitingHint by lazy { getStringValue(R.string.update_waiting_hint) }
    /**
     * These point into the progress dialog's layout and are null except while that dialog is
     * showing, so the null-safe writes in updateProgress and showHint do nothing otherwise.
     */
    private var progressBar: CircleProgressBar? = null
    private var hintView: TextView? = null
    /**
     * The single dialog shared by all show methods; a new one replaces it only after the old one
     * has been dismissed.
     */
    private var dialog: NubiaAlertDialog? = null

    /**
     * Clears every flag and view reference and dismisses the current dialog, so the next show call
     * of any kind builds afresh.
     */
    fun reset() {
        confirmShowing = false
        progressShowing = false
        failedShowing = false
        successShowing = false
        progressBar = null
        hintView = null
        dialog?.dismiss()
        dialog = null
    }

    fun dismissDialog() {
        NeoLog.info(TAG, "dismissDialog $dialog")
        // Any exception thrown while dismissing is swallowed by runCatching.
        runCatching {
            dialog?.dismiss()
            dialog = null
        }
    }

    fun showFailed(activity: Activity) {
        if (failedShowing) {
            return
        }
        // Set before the previous dialog is dismissed; dismissing it fires that dialog's own
        // listeners, which clear only that dialog's flag.
        failedShowing = true
        dismissDialog()

        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_failed_title))
            .setMessage(getStringValue(R.string.ota_update_failed_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { _, _ ->
                failedShowing = false
                dismissDialog()
            }
            .create()
            .apply {
                // These also drop the flag when the dialog closes by another route, such as reset
                // or another show call.
                setOnDismissListener { failedShowing = false }
                setOnCancelListener { failedShowing = false }
            }
        showDialog(activity)
    }

    /**
     * Same as showFailed but with caller-supplied message text; both share failedShowing, so while
     * either failure dialog is up the other call is ignored.
     */
    fun showFailedMsg(activity: Activity, msg: String) {
        if (failedShowing) {
            return
        }
        failedShowing = true
        dismissDialog()

        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_failed_title))
            .setMessage(msg)
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { _, _ ->
                failedShowing = false
                dismissDialog()
            }
            .create()
            .apply {
                setOnDismissListener { failedShowing = false }
                setOnCancelListener { failedShowing = false }
            }
        showDialog(activity)
    }

    fun showProgress(activity: Activity) {
        if (progressShowing) {
            NeoLog.debug(TAG, "Progress showPushImgProgressDialog $progressShowing")
            return
        }
        progressShowing = true
        dismissDialog()

        NeoLog.debug(TAG, "Progress showPushImgProgressDialog")
        // The bar and hint views inside this layout are looked up only once the dialog is shown.
        val loadingView = activity.baseContext.inflateLayout(R.layout.charge_screen_progress)
        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setView(loadingView)
            .create().apply {
                setOnDismissListener {
                    progressBar = null
                    hintView = null
                    progressShowing = false
                }
                setOnCancelListener {
                    NeoLog.debug(TAG, " Progress OnCancelListener")
                    progressBar = null
                    hintView = null
                    progressShowing = false
                }
                setOnShowListener {
                    // The lookup goes through the shared field, which already holds this dialog
                    // because it was assigned before showDialog; until this listener runs,
                    // progressBar stays null and progress updates set nothing.
                    progressBar = dialog?.findViewById(R.id.pb_ota)
                    hintView = dialog?.findViewById(R.id.tv_dialog_hint)
                    progressShowing = true
                }
            }
        showDialog(activity)
    }

    fun showSuccess(activity: Activity) {
        NeoLog.info(TAG, "showPushImgSuccessDialog [$successShowing]")
        if (successShowing) {
            return
        }
        successShowing = true
        dismissDialog()

        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
            .setTitle(getStringValue(R.string.ota_update_finish))
            .setMessage(getStringValue(R.string.img_update_success_hint))
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { _, _ ->
                successShowing = false
                dismissDialog()
            }
            .create()
            .apply {
                setOnDismissListener {
                    NeoLog.debug(TAG, " Success OnDismissListener")
                    successShowing = false
                }
                setOnCancelListener {
                    NeoLog.debug(TAG, " Success OnCancelListener")
                    successShowing = false
                }
            }
        showDialog(activity)
    }

    fun updateProgress(activity: Activity, progress: Int) {
        cn.dradaria.baseres.utils.runOnUiThread {
            // Progress from 0 to 99 with no progress dialog open reopens one through
            // showProgress. Values of 100 or more, or negative values, never do.
            if (progress >= 0 && progress < 100 && !progressShowing) {
                // For example, updateProgress(a, 40) with no dialog open builds one here, but 40
                // reaches the bar only once the show listener has set progressBar; a later call
                // with 41 then lands.
                showProgress(activity)
            }
            // A value of 100 or more is still applied while the dialog is open; this method never
            // closes the dialog.
            progressBar?.setProgress(progress)
            hintView?.text = waitingHint
        }
    }

    fun showHint(activity: Activity, msg: String = "") {
        cn.dradaria.baseres.utils.runOnUiThread {
            // The default empty message leaves the current hint unchanged.
            if (msg.isNotEmpty()) {
                hintView?.text = msg
            }
        }
    }

    fun showConfirm(activity: Activity, onPositiveClick: () -> Unit) {
        if (confirmShowing) {
            return
        }
        confirmShowing = true
        dismissDialog()
        // Unlike the other dialogs this one is cancelable, so a back press cancels it and the
        // cancel listener clears confirmShowing.
        dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(true)
            .setTitle(R.string.img_update_title)
            .setMessage(R.string.img_update_alert_msg)
            .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { _, _ ->
                dismissDialog()
                // Runs after the dismiss, so a dialog that the callback opens, such as the
                // progress dialog, is not dismissed by this click.
                onPositiveClick()
            }
            .setNegativeButton(getStringValue(cn.dradaria.baseres.R.string.cancel)) { _, _ -> dismissDialog() }
            .create()
            .apply {
                setOnDismissListener {
                    NeoLog.debug(TAG, " Success OnDismissListener")
                    confirmShowing = false
                }
                setOnCancelListener {
                    NeoLog.debug(TAG, " Success OnCancelListener")
                    confirmShowing = false
                }
            }
        showDialog(activity)
    }

    private fun showDialog(activity: Activity) {
        runCatching {
            // A finishing activity gets no dialog shown, but the built dialog stays in the field
            // until the next dismiss.
            if (!activity.isFinishing) {
                dialog?.show()
            }
        }
    }
}
