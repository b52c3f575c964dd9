/*
 * Runs a rationale-then-request flow for the nearby-device, storage and notification permission
 * groups. Each public request first checks whether the group is already granted. If it is not, a
 * rationale dialog is shown, and its proceed button fires ActivityCompat.requestPermissions with
 * the group's fixed request code, after the callback is stored in pendingCallbacks under that
 * code. The host activity must forward its results to onRequestPermissionsResult, which resolves
 * and removes the callback. A denial also records in shared preferences whether Android would
 * still show a rationale, and a repeated hard denial opens the app's settings page. currentDialog
 * and pendingCallbacks are shared by every caller of this singleton.
 */
package cn.dradaria.baseres.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.os.BuildCompat

import cn.dradaria.baseres.R
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.areAllPermissionsGranted
import cn.dradaria.externdevice.util.isBluetoothConnectGranted
import cn.dradaria.externdevice.util.isBluetoothScanGranted
import cn.dradaria.externdevice.util.isFineLocationGranted
import cn.dradaria.externdevice.util.isNotificationGranted
import cn.dradaria.externdevice.util.isStorageGranted

object PermissionDialogHelper {
    /**
     * The rationale dialog built by the latest showRationaleDialog call, or null; only one is held
     * at a time.
     */
    private var currentDialog: NubiaAlertDialog? = null

    private const val TAG = "PermissionDialogHelper"

    /**
     * The request codes are distinct because they key both pendingCallbacks and the preference
     * flag, which lets each group's result reach its own callback.
     */
    private const val LOCATION_REQUEST_CODE = 4001
    private const val STORAGE_REQUEST_CODE = 4002
    private const val BLUETOOTH_REQUEST_CODE = 4003
    private const val NOTIFICATION_REQUEST_CODE = 4004
    /**
     * This is the private preferences file that holds one boolean per request code.
     */
    private const val PREFS_FILE_NAME = "permission_file"

    /**
     * The callback is stored just before the system request and removed when its result arrives. A
     * second request with the same code before then replaces the first callback, which is never
     * called.
     */
    private val pendingCallbacks = mutableMapOf<Int, PermissionCallback>()

    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val BLUETOOTH_PERMISSIONS = arrayOf(
        "android.permission.BLUETOOTH_CONNECT",
        "android.permission.BLUETOOTH_SCAN"
    )
    private val NOTIFICATION_PERMISSIONS = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    /**
     * Below API 31 (S) this reports granted without asking, because the bluetooth runtime
     * permissions exist only from S; only the bluetooth group comes through here.
     */
    private fun requestPermissionsChecked(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        val version = Build.VERSION.SDK_INT
        if (version < Build.VERSION_CODES.S) {
            callback.onGranted()
            return
        }
        if (activity.areAllPermissionsGranted(permissions)) {
            callback.onGranted()
        } else {
            pendingCallbacks[requestCode] = callback
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    private fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    /**
     * Shows the group's explanation and lets the user either cancel, which calls onCancel, or
     * proceed, which runs onProceed and sends the system request.
     */
    private fun showRationaleDialog(
        activity: Activity,
        permissions: Array<String>,
        onProceed: () -> Unit,
        callback: PermissionCallback
    ) {
        // When CommonUtil.isInternalOrFeatureEnabled() returns true, the dialog is skipped and
        // onProceed runs at once.
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            onProceed()
            return
        }
        // dismissDialog sets currentDialog to null, so the null check below always holds and a
        // fresh dialog is built with this call's text.
        dismissDialog()
        val message = buildRationaleMessage(permissions)
        if (currentDialog == null) {
            activity.inflateLayout(
                R.layout.dialog_permission
            ).let {
                // The message is HTML from buildRationaleMessage, so fromHtml renders its bold
                // titles and line breaks.
                it.findViewById<TextView>(R.id.tv_permission)!!.text = Html.fromHtml(message)
                // Both buttons dismiss the dialog before acting, so the system permission prompt
                // never appears over it.
                it.findViewById<View>(R.id.btn_left)!!.setOnClickListener {
                    dismissDialog()
                    callback.onCancel()
                }
                it.findViewById<View>(R.id.btn_right)!!.setOnClickListener {
                    dismissDialog()
                    onProceed()
                }
                currentDialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
                    .setView(it).setCancelable(false)
                    .create()
            }
        }
        currentDialog?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * runCatching swallows any exception from isShowing or dismiss, and currentDialog is cleared
     * either way.
     */
    private fun dismissDialog() {
        currentDialog?.run {
            runCatching {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        currentDialog = null
    }

    /**
     * Flags each group that any permission belongs to, so a group appears once even when two of
     * its permissions are passed. Sections follow a fixed order: location, storage, bluetooth,
     * notification. LOCATION_PERMISSIONS alone gives "<b>title</b><br>message", built from the two
     * location strings. A permission outside every group adds nothing, and an empty array gives
     * "".
     */
    private fun buildRationaleMessage(permissions: Array<String>): String {
        val builder = StringBuilder()
        var needLocation = false
        var needStorage = false
        var needBluetooth = false
        var needNotification = false
        permissions.forEach {
            when {
                it in LOCATION_PERMISSIONS -> needLocation = true
                it in STORAGE_PERMISSIONS -> needStorage = true
                it in BLUETOOTH_PERMISSIONS -> needBluetooth = true
                it in NOTIFICATION_PERMISSIONS -> needNotification = true
            }
        }
        if (needLocation) builder.apply {
            append("<b>").append(getStringValue(R.string.location_permission))
                .append("</b>")
                .append("<br>")
                .append(getStringValue(R.string.location_permission_msg))
        }
        if (needStorage) builder.apply {
            append("<b>").append(getStringValue(R.string.file_permission))
                .append("</b>")
                .append("<br>")
                .append(getStringValue(R.string.file_permission_msg2))
        }
        if (needBluetooth) builder.apply {
            append("<b>").append(getStringValue(R.string.bluetooth_permission))
                .append("</b>")
                .append("<br>")
                .append(getStringValue(R.string.bluetooth_permission_msg))
        }
        if (needNotification) builder.apply {
            append("<b>").append(getStringValue(R.string.notification_permission))
                .append("</b>")
                .append("<br>")
                .append(getStringValue(R.string.notification_permission_msg))
        }
        return builder.toString()
    }

    /**
     * Compares the stored flag, which defaults to true, with the new shouldShow. A first denial
     * with shouldShow false finds true, so no settings page opens, and stores false under "SS4001"
     * for location. A second such denial finds false and opens the app settings.
     */
    private fun updateShowRationaleState(
        activity: Activity,
        requestCode: Int,
        shouldShow: Boolean
    ) {
        val sharedPreferences = activity.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
        val key = "SS$requestCode"
        val value = sharedPreferences.getBoolean(key, true)
        if (!value && !shouldShow && !CommonUtil.isInternalOrFeatureEnabled()) {
            openAppSettings(activity)
        }
        sharedPreferences.edit().putBoolean(key, shouldShow).apply()
    }

    private fun requestBluetooth(activity: Activity, callback: PermissionCallback) {
        requestPermissionsChecked(
            activity,
            BLUETOOTH_PERMISSIONS,
            BLUETOOTH_REQUEST_CODE,
            callback
        )
    }

    private fun requestStorage(activity: Activity, callback: PermissionCallback) {
        requestPermissionsNow(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE, callback)
    }

    private fun requestLocation(activity: Activity, callback: PermissionCallback) {
        requestPermissionsNow(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE, callback)
    }

    private fun requestNotification(activity: Activity, callback: PermissionCallback) {
        requestPermissionsNow(
            activity,
            NOTIFICATION_PERMISSIONS,
            NOTIFICATION_REQUEST_CODE,
            callback
        )
    }

    /**
     * This runs on every API level, unlike requestPermissionsChecked.
     */
    private fun requestPermissionsNow(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        if (activity.areAllPermissionsGranted(permissions)) {
            callback.onGranted()
        } else {
            pendingCallbacks[requestCode] = callback
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    fun requestNearbyDevicePermissions(activity: Activity, callback: PermissionCallback) {
        // When BuildCompat.isAtLeastS() is true, both bluetooth permissions must be granted. Otherwise only
        // fine location is checked, but the request covers fine and coarse.
        if (BuildCompat.isAtLeastS()) {
            if (activity.isBluetoothScanGranted() && activity.isBluetoothConnectGranted()
            ) {
                callback.onGranted()
            } else {
                showRationaleDialog(
                    activity,
                    BLUETOOTH_PERMISSIONS,
                    { requestBluetooth(activity, callback) },
                    callback
                )
            }
        } else {
            if (activity.isFineLocationGranted()) {
                callback.onGranted()
            } else {
                showRationaleDialog(
                    activity,
                    LOCATION_PERMISSIONS,
                    { requestLocation(activity, callback) },
                    callback
                )
            }
        }
    }

    fun requestStoragePermissions(activity: Activity, callback: PermissionCallback) {
        if (activity.isStorageGranted()) {
            callback.onGranted()
        } else {
            showRationaleDialog(
                activity,
                STORAGE_PERMISSIONS,
                { requestStorage(activity, callback) },
                callback
            )
        }
    }

    fun requestNotificationPermission(activity: Activity, callback: PermissionCallback) {
        if (activity.isNotificationGranted()) {
            callback.onGranted()
        } else {
            showRationaleDialog(
                activity,
                NOTIFICATION_PERMISSIONS,
                { requestNotification(activity, callback) },
                callback
            )
        }
    }

    /**
     * Matches the callback by request code. Empty arrays, which Android passes when the request
     * was interrupted, lead to onCancel.
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Log.e(TAG, "")
        val callback = pendingCallbacks[requestCode]

        if (permissions.isNotEmpty()) {
            // 检查是否有权限被拒绝
            val denied = grantResults.firstOrNull { it != PackageManager.PERMISSION_GRANTED }
            if (denied == null) {
                // 所有权限都授予
                callback?.onGranted()
            } else {
                // 有权限被拒绝，构建拒绝的权限列表
                val list = mutableListOf<String>()
                // grantResults is read by index into permissions, so the two arrays are taken to
                // be aligned; the list gets every denied permission, but shouldShow below checks
                // only the first.
                grantResults.forEachIndexed { index, result ->
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        list.add(permissions[index])
                    }
                }
                // 检查是否应该显示权限请求说明
                val shouldShow =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, list[0])
                Log.e(
                    TAG,
                    "$requestCode permissions  ${permissions.toList()}  grantResults ${grantResults.toList()} shouldShow $shouldShow"
                )
                // onDenied runs before the preference update, so the settings page may open after
                // the callback has returned.
                callback?.onDenied(list.toTypedArray())
                // 更新权限请求说明显示状态
                updateShowRationaleState(activity, requestCode, shouldShow)
            }
        } else {
            callback?.onCancel()
        }
        // Removed on every path, including codes with no stored callback; for such a code no
        // callback runs, but a denial still updates the preference.
        pendingCallbacks.remove(requestCode)
    }

    /**
     * Only checks, with no dialog and no request. On S and above it checks BLUETOOTH_CONNECT
     * alone, while requestNearbyDevicePermissions also needs BLUETOOTH_SCAN.
     */
    fun checkNearbyPermissionsOnly(activity: Activity, callback: PermissionCallback) {
        if (BuildCompat.isAtLeastS()) {
            if (activity.isBluetoothConnectGranted()) {
                callback.onGranted()
            } else {
                callback.onDenied(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
            }
        } else {
            if (activity.isFineLocationGranted()) {
                callback.onGranted()
            } else {
                callback.onDenied(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
    }
}
