/*
 * Bluetooth helpers built around one flow. First, location is checked if asked. Next,
 * nearby-device permissions are requested through PermissionDialogHelper. Then the granted
 * callback inspects the activity's Bluetooth adapter and either runs the caller's action, turns
 * the adapter on, or shows why it could not. openBluetooth calls enable() itself, while
 * openBluetoothWithCallbacks hands that step to an onOpen callback. A lazily built module adapter,
 * taken from ContextHolder's context, backs isBluetoothEnabled. Separate helpers start the system
 * enable prompt or remove a bond by address or name, but only when Bluetooth connect permission is
 * granted.
 */
package cn.dradaria.device.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.permissionRequestText
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.externdevice.util.isBluetoothAdminAllowed
import cn.dradaria.externdevice.util.isBluetoothAdminDenied
import cn.dradaria.externdevice.util.isBluetoothAdminIgnored
import cn.dradaria.externdevice.util.isBluetoothConnectGranted
import cn.dradaria.externdevice.util.shouldRequestLocation
import cn.dradaria.neostore.ContextHolder

private const val TAG = "BluetoothEx"

/**
 * Created on the first read of isBluetoothEnabled and reused after that; the open functions fetch
 * their own adapter from the activity instead.
 */
private val adapter: BluetoothAdapter by lazy { createAdapter() }

private fun createAdapter(): BluetoothAdapter {
    val manager =
        ContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    return manager.adapter
}

/**
 * onGranted runs only when permission is granted and the adapter is already on at that moment.
 * After a successful enable() here, no callback follows. With openBluetooth false, an adapter that
 * is off leads to no action at all.
 */
fun Activity.openBluetooth(
    openLocation: Boolean = false,
    openBluetooth: Boolean = true,
    onGranted: () -> Unit
) {
    // The location check comes before any permission dialog, so its toast and early return skip
    // the dialog entirely.
    if (openLocation && this.shouldRequestLocation()) {
        getStringValue(R.string.handle_open_gps).showToast()
        return
    }
    PermissionDialogHelper.requestNearbyDevicePermissions(this,
        object : PermissionCallback {
            override fun onGranted() {
                val adapter =
                    (this@openBluetooth.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                if (!adapter.isEnabled) {
                    if (openBluetooth) {
                        // When isBluetoothAdminDenied holds, enable() is still attempted. If it
                        // returns false, the toast depends on isBluetoothAdminAllowed: the failure
                        // text when allowed, the permission text otherwise.
                        if (ContextHolder.getContext()
                                .isBluetoothAdminDenied()
                        ) {
                            if (!adapter.enable()) {
                                if (ContextHolder.getContext()
                                        .isBluetoothAdminAllowed()
                                ) {
                                    getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                                } else {
                                    getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                                }
                                return
                            }
                        } else {
                            // Otherwise, an ignored state shows the permission text without
                            // trying. enable() is attempted only when isBluetoothAdminAllowed
                            // holds; if neither holds, nothing is shown.
                            if (ContextHolder.getContext()
                                    .isBluetoothAdminIgnored()
                            ) {
                                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                                return
                            }
                            if (ContextHolder.getContext()
                                    .isBluetoothAdminAllowed() && !adapter.enable()
                            ) {
                                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast).showToast()
                                return
                            }
                        }
                    }
                } else {
                    onGranted.invoke()
                }
            }

            // Denial and cancel show the same toast and never call onGranted.
            override fun onDenied(dinnedPermissions: Array<out String>) {
                getStringValue(permissionRequestText).showToast()
            }

            override fun onCancel() {
                getStringValue(permissionRequestText).showToast()
            }

        })
}

/**
 * Runs the same checks as openBluetooth, but calls onOpen where that function calls enable(),
 * leaving the caller to switch Bluetooth on. onGranted still runs only for an adapter that is
 * already on.
 */
fun Activity.openBluetoothWithCallbacks(
    openLocation: Boolean = false,
    openBluetooth: Boolean = true,
    onGranted: () -> Unit,
    onOpen: () -> Unit
) {
    if (openLocation && this.shouldRequestLocation()) {
        getStringValue(R.string.handle_open_gps).showToast()
        return
    }
    PermissionDialogHelper.requestNearbyDevicePermissions(this,
        object : PermissionCallback {
            override fun onGranted() {
                val adapter =
                    (this@openBluetoothWithCallbacks.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                if (!adapter.isEnabled) {
                    if (openBluetooth) {
                        if (ContextHolder.getContext()
                                .isBluetoothAdminDenied()
                        ) {
                            if (!adapter.isEnabled) {
                                onOpen()
                            }
                        } else {
                            // The ignored state takes priority over calling onOpen and ends with
                            // the permission toast.
                            if (ContextHolder.getContext()
                                    .isBluetoothAdminIgnored()
                            ) {
                                getStringValue(cn.dradaria.baseres.R.string.bluetooth_open_permission).showToast()
                                return
                            }
                            if (ContextHolder.getContext()
                                    .isBluetoothAdminAllowed() && !adapter.isEnabled
                            ) {
                                onOpen()
                            }
                        }
                    }
                } else {
                    onGranted.invoke()
                }
            }

            override fun onDenied(dinnedPermissions: Array<out String>) {
                getStringValue(permissionRequestText).showToast()
            }

            override fun onCancel() {
                getStringValue(permissionRequestText).showToast()
            }

        })
}

/**
 * Reads the shared lazy adapter, so the first access creates it from ContextHolder's context.
 */
val isBluetoothEnabled: Boolean
    get() = adapter.isEnabled

/**
 * The lint suppression relies on the isBluetoothConnectGranted check below. Without that grant,
 * only a log line is written and no prompt appears. The user's answer comes back through the
 * activity's result callback under requestCode.
 */
@SuppressLint("MissingPermission")
fun Activity.requestEnableBluetooth(requestCode: Int) {
    if (!ContextHolder.getContext()
            .isBluetoothConnectGranted()
    ) {
        NeoLog.info(TAG, "no connected permission to open bluetooth")
        return
    }
    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
    startActivityForResult(enableBtIntent, requestCode)
}

/**
 * Only the first bonded device whose address equals currAddress is unbonded; the return inside the
 * inline forEach leaves the whole function. Without connect permission, the call does nothing and
 * reports nothing.
 */
fun removeBondByAddress(currAddress: String) {
    if (ContextHolder.getContext()
            .isBluetoothConnectGranted()
    ) {
        // A null bonded-device set is treated as empty.
        val bondedDevices = BluetoothAdapter.getDefaultAdapter().bondedDevices
        (bondedDevices ?: emptySet()).forEach { bondedDevice ->
            if (bondedDevice.address == currAddress) {
                if (!BluetoothUtils2.removeBond(bondedDevice)) {
                    NeoLog.debug(TAG, "remove bond failed")
                }
                return
            }
        }
    }
}

/**
 * Stops after the first bonded device whose name is in nameList, so any further matches stay
 * bonded. A failed removeBond is only logged.
 */
fun removeBondByName(nameList: List<String>) {
    if (ContextHolder.getContext()
            .isBluetoothConnectGranted()
    ) {
        val bondedDevices = BluetoothAdapter.getDefaultAdapter().bondedDevices
        (bondedDevices ?: emptySet()).forEach { bondedDevice ->
            if (nameList.contains(bondedDevice.name)) {
                if (!BluetoothUtils2.removeBond(bondedDevice)) {
                    NeoLog.debug(TAG, "remove bond failed")
                }
                return
            }
        }
    }
}
