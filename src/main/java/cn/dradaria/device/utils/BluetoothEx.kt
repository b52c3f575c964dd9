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
import cn.dradaria.baseres.utils.PermissionMessages
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.baseres.utils.toast
import cn.dradaria.device.R
import cn.dradaria.externdevice.util.hasBluetoothPermission
import cn.dradaria.externdevice.util.hasConnectPermission
import cn.dradaria.externdevice.util.isBluetoothEnableFailed
import cn.dradaria.externdevice.util.isGpsDisabled
import cn.dradaria.externdevice.util.lacksBluetoothPermission
import cn.dradaria.neostore.AppContextHolder

private const val TAG = "BluetoothEx"

fun enableBluetoothWithPermission(
    activity: Activity,
    checkGps: Boolean = false,
    autoEnable: Boolean = true,
    onGranted: () -> Unit
) {
    if (checkGps && activity.isGpsDisabled()) {
        toast(getLocalizedStringSafe(R.string.handle_open_gps))
        return
    }
    PermissionDialogHelper.checkAndRequestBluetoothPermission(
        activity,
        object : PermissionCallback {
            override fun onGranted() {
                //open bluetooth
                val bluetoothAdapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                if (!bluetoothAdapter.isEnabled()) {
                    if (autoEnable) {
                        if (AppContextHolder.getContext().hasBluetoothPermission()) {
                            // onGranted runs only when the adapter was already on, so a successful
                            // enable() here returns without calling it. When enable() fails, the
                            // toast depends on isBluetoothEnableFailed().
                            if (!bluetoothAdapter.enable()) {
                                if (AppContextHolder.getContext().isBluetoothEnableFailed()) {
                                    toast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
                                } else {
                                    toast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                                }
                                return
                            }
                        } else if (AppContextHolder.getContext().lacksBluetoothPermission()) {
                            toast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                            return
                        } else if (AppContextHolder.getContext().isBluetoothEnableFailed() && !bluetoothAdapter.enable()) {
                            toast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_failed_toast))
                            return
                        }
                    }
                } else {
                    //蓝牙已经打开
                    onGranted()
                }
            }

            override fun onDenied(dinnedPermissions: Array<String>) {
                toast(getLocalizedStringSafe(PermissionMessages.deniedMessageRes()))
            }

            override fun onCancel() {
                toast(getLocalizedStringSafe(PermissionMessages.deniedMessageRes()))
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
    if (checkGps && activity.isGpsDisabled()) {
        toast(getLocalizedStringSafe(R.string.handle_open_gps))
        return
    }
    PermissionDialogHelper.checkAndRequestBluetoothPermission(
        activity,
        object : PermissionCallback {
            override fun onGranted() {
                //open bluetooth
                val bluetoothAdapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                if (!bluetoothAdapter.isEnabled()) {
                    if (autoEnable) {
                        if (AppContextHolder.getContext().hasBluetoothPermission()) {
                            if (!bluetoothAdapter.isEnabled) {
                                // Instead of calling enable(), this hands turning Bluetooth on to
                                // the caller through onOpen. onGranted is reserved for an adapter
                                // that is already on.
                                onOpen()
                                return
                            }
                        } else if (AppContextHolder.getContext().lacksBluetoothPermission()) {
                            toast(getLocalizedStringSafe(cn.dradaria.baseres.R.string.bluetooth_open_permission))
                            return
                        } else if (AppContextHolder.getContext().isBluetoothEnableFailed() && !bluetoothAdapter.isEnabled) {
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
                toast(getLocalizedStringSafe(PermissionMessages.deniedMessageRes()))
            }

            override fun onCancel() {
                toast(getLocalizedStringSafe(PermissionMessages.deniedMessageRes()))
            }
        }
    )
}

/**
 * Resolved once, from the application context, on first use, then reused for every later call.
 */
private val bluetoothAdapter: BluetoothAdapter by lazy {
    val bluetoothManager = AppContextHolder.getContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    return@lazy bluetoothManager.adapter
}

fun isBluetoothEnabled(): Boolean {
    return bluetoothAdapter.isEnabled
}

/**
 * The connect-permission check below is the only guard before starting the system enable request.
 */
@SuppressLint("MissingPermission")
fun requestEnableBluetooth(activity: Activity, requestCode: Int){
    if (!AppContextHolder.getContext().hasConnectPermission()) {
        NeoLog.warn(TAG, "no connected permission to open bluetooth")
        return
    }
    // The user's answer comes back through the activity's onActivityResult with this requestCode.
    activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
}

fun removeBondByAddress(currAddress: String) {
    if (AppContextHolder.getContext().hasConnectPermission()) {
        // A null bonded set is treated as empty, so nothing is removed.
        val bondedDevices: Set<BluetoothDevice> = BluetoothAdapter.getDefaultAdapter().bondedDevices ?: emptySet()
        // Only the first bonded device with this address is unbonded. If none matches, it returns
        // silently.
        val bondDevice: BluetoothDevice = bondedDevices.firstOrNull { it.address == currAddress } ?: return
        if (!DeviceUtils.removeBond(bondDevice)) {
            NeoLog.error(TAG, "remove bond failed")
        }
    }
}

fun removeBondByName(nameList: List<String>) {
    if (AppContextHolder.getContext().hasConnectPermission()) {
        val bondedDevices: Set<BluetoothDevice> = BluetoothAdapter.getDefaultAdapter().bondedDevices ?: emptySet()
        // Only the first bonded device whose name is in nameList is removed. A device with a null
        // name never matches, since the list holds non-null strings.
        val bondDevice: BluetoothDevice = bondedDevices.firstOrNull { nameList.contains(it.name) } ?: return
        if (!DeviceUtils.removeBond(bondDevice)) {
            NeoLog.error(TAG, "remove bond failed")
        }
    }
}
