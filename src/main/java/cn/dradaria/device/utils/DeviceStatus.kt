/*
 * Reports three device checks from runtime permission grants only: connected means Bluetooth
 * connect is granted, ready means Bluetooth scan is granted, and enabled means fine location is
 * granted.
 */
package cn.dradaria.device.utils

import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder

fun isDeviceConnected(): Boolean {
    val isReady = PermissionHelper.isBluetoothConnectGranted(ContextHolder.getContext())
    return isReady
}

fun isDeviceReady(): Boolean {
    val isReady = PermissionHelper.isBluetoothScanGranted(ContextHolder.getContext())
    return isReady
}

fun isDeviceEnabled(): Boolean {
    val isEnabled = PermissionHelper.isFineLocationGranted(ContextHolder.getContext())
    return isEnabled
}
