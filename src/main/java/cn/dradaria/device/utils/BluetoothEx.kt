/*
 * Turns Bluetooth on behind the nearby-device permission flow. Both enable functions can stop
 * early with a GPS toast. Otherwise they ask PermissionDialogHelper for permissions, and once
 * granted they read the adapter from the activity's BluetoothManager and branch on the admin
 * checks made against AppContextHolder's context. enableBluetoothWithPermission calls
 * adapter.enable() itself, while enableBluetoothWithCallbacks hands the opening to the caller
 * through onOpen. A lazily created adapter from the app context backs isBluetoothEnabled, and
 * requestEnableBluetooth starts the system enable dialog only when connect permission is held.
 */
package cn.dradaria.device.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.permissionRequestText
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.externdevice.util.isBluetoothAdminAllowed
import cn.dradaria.externdevice.util.isBluetoothAdminDenied
import cn.dradaria.externdevice.util.isBluetoothAdminIgnored
import cn.dradaria.externdevice.util.isBluetoothConnectGranted
import cn.dradaria.externdevice.util.shouldRequestLocation
import cn.dradaria.neostore.AppContextHolder

private const val TAG = "BluetoothEx"

/**
 * onGranted runs only when the adapter is already enabled at the moment permission is granted;
 * with autoEnable false and the adapter off, the call ends without a toast or callback.
 */
fun enableBluetoothWithPermission(
    activity: Activity,
    checkGps: Boolean = false,
    autoEnable: Boolean = true,
    onGranted: () -> Unit
) {
    // The GPS check comes before any permission dialog, so a missing location setting stops the
    // flow without prompting the user.
    if (checkGps && activity.shouldRequestLocation()) {
        showToast(getLocalizedStringSafe(R.string.handle_open_gps))
        return
    }
    PermissionDialogHelper.requestNearbyDevicePermissions(
        activity,
        object : PermissionCallback {
            override fun onGranted() {
                //open bluetooth
                val bluetoothAdapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                if (!bluetoothAdapter.isEnabled()) {
                    if (autoEnable) {
                        // The admin states are checked in order: denied, then ignored, then
                        // allowed; enable() is attempted only in the denied and allowed branches.
                        if (AppContextHolder.getContext().isBluetoothAdminDenied()) {
                            // When enable() returns false, the toast depends on a second allowed
                            // check: the failed-to-open text when allowed, the permission text
                            // otherwise.
                            if (!bluetoothAdapter.enable()) {
                                if (AppContextHolder.getContext().isBluetoothAdminAllowed()) {
                                    showToast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
                                } else {
                                    showToast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                                }
                                return
                            }
                        } else if (AppContextHolder.getContext().isBluetoothAdminIgnored()) {
                            showToast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                            return
                        } else if (AppContextHolder.getContext().isBluetoothAdminAllowed() && !bluetoothAdapter.enable()) {
                            showToast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
                            return
                        }
                    }
                } else {
                    //蓝牙已经打开
                    onGranted()
                }
            }

            // Denial and cancel show the same generic permission-request toast and call no caller
            // callback.
            override fun onDenied(dinnedPermissions: Array<String>) {
                showToast(getLocalizedStringSafe(permissionRequestText))
            }

            override fun onCancel() {
                showToast(getLocalizedStringSafe(permissionRequestText))
            }
        }
    )
}
/**
 * @param activity 当前的activity
 * @param checkGps 是否检查gps
 * @param autoEnable 是否自动打开
 * @param onGranted 当前蓝牙已经是打开的状态
 * @param onOpen 蓝牙未打开时回调
 */
fun enableBluetoothWithCallbacks(
    activity: Activity,
    checkGps: Boolean = false,
    autoEnable: Boolean = true,
    onGranted: () -> Unit,
    onOpen: () -> Unit
) {
    if (checkGps && activity.shouldRequestLocation()) {
        showToast(getLocalizedStringSafe(R.string.handle_open_gps))
        return
    }
    PermissionDialogHelper.requestNearbyDevicePermissions(
        activity,
        object : PermissionCallback {
            override fun onGranted() {
                //open bluetooth
                val bluetoothAdapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                // Follows the same branches as enableBluetoothWithPermission but never calls
                // enable(); where that function would switch the adapter on, this one calls onOpen
                // and returns, leaving the caller to open Bluetooth.
                if (!bluetoothAdapter.isEnabled()) {
                    if (autoEnable) {
                        if (AppContextHolder.getContext().isBluetoothAdminDenied()) {
                            if (!bluetoothAdapter.isEnabled) {
                                onOpen()
                                return
                            }
                        } else if (AppContextHolder.getContext().isBluetoothAdminIgnored()) {
                            // The ignored admin state gets the permission toast and neither onOpen
                            // nor onGranted.
                            showToast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                            return
                        } else if (AppContextHolder.getContext().isBluetoothAdminAllowed() && !bluetoothAdapter.isEnabled) {
                            onOpen()
                            return
                        }
                    }
                } else {
                    //蓝牙已经打开
                    onGranted()
                }
            }

            override fun onDenied(dinnedPermissions: Array<String>) {
                showToast(getLocalizedStringSafe(permissionRequestText))
            }

            override fun onCancel() {
                showToast(getLocalizedStringSafe(permissionRequestText))
            }
        }
    )
}

/**
 * Built on first access from AppContextHolder's context rather than an activity, and the same
 * instance is reused by every later call.
 */
private val bluetoothAdapter: BluetoothAdapter by lazy {
    val bluetoothManager = AppContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    return@lazy bluetoothManager.adapter
}

fun isBluetoothEnabled(): Boolean {
    return bluetoothAdapter.isEnabled
}

@SuppressLint("MissingPermission")
fun requestEnableBluetooth(activity: Activity, requestCode: Int){
    // Without connect permission the request is only logged and no activity starts, so the
    // caller's activity never receives a result for requestCode.
    if (!AppContextHolder.getContext().isBluetoothConnectGranted()) {
        NeoLog.warn(TAG, "no connected permission to open bluetooth")
        return
    }
    // The outcome of the system enable dialog arrives in the activity's onActivityResult under
    // requestCode.
    activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
}


// removeBondByAddress/removeBondByName stand once, in BluetoothUtils.kt (the same bodies stood here too).
