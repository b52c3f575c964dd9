/*
 * Permission and Bluetooth-state checks built as Context extensions, with the PermissionHelper
 * object forwarding each to its extension for static callers. Most runtime checks end in
 * isPermissionGranted, which asks ContextCompat.checkSelfPermission. Bluetooth checks split on
 * BuildCompat.isAtLeastS(): Android 12 and later need BLUETOOTH_SCAN and BLUETOOTH_CONNECT, while
 * older releases rely on fine location and an enabled location provider. The bluetooth admin
 * checks instead read an app-op mode through AppOpsManagerCompat and compare it with fixed mode
 * values. The functions keep no state, so they can be called in any order.
 */
package cn.dradaria.externdevice.util

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import cn.dradaria.neostore.ContextHolder

//蓝牙权限
fun Context.isBluetoothScanExempt(): Boolean {
    // Always false, so the exempt branches in isBluetoothScanGranted and needsLocationService
    // never apply.
    return false
}

fun Context.isBluetoothScanGranted(): Boolean {
    // When BuildCompat.isAtLeastS() is false, scan counts as granted without checking BLUETOOTH_SCAN.
    return isBluetoothScanExempt() ||
            (BuildCompat.isAtLeastS() && isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)) ||
            !BuildCompat.isAtLeastS() && true
}

// 蓝牙连接权限
fun Context.isBluetoothConnectGranted(): Boolean {
    // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31), so on older
    // releases it counts as granted.
    return if (BuildCompat.isAtLeastS()) {
        isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        true
    }
}

// 综合蓝牙权限检查
fun Context.isBluetoothGranted(): Boolean {
    return if (BuildCompat.isAtLeastS()) {
        // Both must hold; for example, scan granted but connect denied gives false.
        isBluetoothScanGranted() && isBluetoothConnectGranted()
    } else {
        // 否则只需要位置权限
        isFineLocationGranted()
    }
}

fun Context.isStorageGranted(): Boolean {
    return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

fun Context.isPermissionGranted(permission: String): Boolean {
    // Anything other than PERMISSION_GRANTED counts as not granted.
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.isNotificationGranted(): Boolean {
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU).
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        true // 低版本不需要通知权限
    }
}

// 检查位置服务状态
fun isLocationEnabled(): Boolean {
    // Uses the application context from ContextHolder rather than a caller's, and a missing
    // LocationManager makes both flags false.
    val lm = ContextHolder.getAppContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    val gpsEnabled = lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    val networkEnabled = lm?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
    // Either provider is enough: GPS off with the network provider on returns true.
    return gpsEnabled || networkEnabled
}

// 检查是否需要开启位置服务
fun Context.needsLocationService(): Boolean {
    // Location service is only demanded when BuildCompat.isAtLeastS() is false and neither provider is
    // enabled.
    return !isBluetoothScanExempt() &&
            !BuildCompat.isAtLeastS() &&
            !isLocationEnabled()
}

// 此方法需要传入Activity上下文
fun Activity.shouldRequestLocation(): Boolean {
    // Runs the check on the Activity's baseContext rather than on the Activity itself.
    return baseContext.let { context ->
        context.needsLocationService()
    }
}

fun Context.getBluetoothAdminMode(): Int {
    // r keeps its initial 0 if checkOrNoteProxyOp throws, because the exception is only printed
    // and not rethrown.
    var r = 0
    try {
        // Checks the bluetooth_admin op for this process's uid under a fixed package name, not the
        // context's own package.
        r = AppOpsManagerCompat.checkOrNoteProxyOp(
            this,
            android.os.Process.myUid(),
            "android:bluetooth_admin",
            "cn.dradaria.externdevice"
        )
    } catch (t: Exception) {
        t.printStackTrace()
    }
    Log.i("PermissionHelper", "r : $r")
    return r
}


fun Context.isBluetoothAdminIgnored(): Boolean {
    val mode = getBluetoothAdminMode()
    // Each of these three checks queries the mode again, so two calls may see different values.
    return mode == AppOpsManager.MODE_IGNORED
}

fun Context.isBluetoothAdminAllowed(): Boolean {
    val mode = getBluetoothAdminMode()
    return mode == AppOpsManager.MODE_ALLOWED
}

fun Context.isBluetoothAdminDenied(): Boolean {
    val mode = getBluetoothAdminMode()
    // Compares against the raw mode 10 rather than a named AppOpsManager constant.
    return mode == 10
}

fun Context.isFineLocationGranted(): Boolean {
    return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
}

fun Context.areAllPermissionsGranted(permissions: Array<String>): Boolean {
    // firstOrNull stops at the first denied permission, and none found gives true, so an empty
    // array also returns true.
    return permissions.firstOrNull { !isPermissionGranted(it) } == null
}

/**
 * The same checks for callers that name the helper, as PermissionHelper.isX(context).
 */
object PermissionHelper {
    @JvmStatic
    fun isBluetoothScanGranted(context: Context): Boolean = context.isBluetoothScanGranted()

    @JvmStatic
    fun isBluetoothConnectGranted(context: Context): Boolean = context.isBluetoothConnectGranted()

    @JvmStatic
    fun isBluetoothGranted(context: Context): Boolean = context.isBluetoothGranted()

    @JvmStatic
    fun isStorageGranted(context: Context): Boolean = context.isStorageGranted()

    @JvmStatic
    fun isNotificationGranted(context: Context): Boolean = context.isNotificationGranted()

    @JvmStatic
    fun isBluetoothAdminIgnored(context: Context): Boolean = context.isBluetoothAdminIgnored()

    @JvmStatic
    fun isBluetoothAdminAllowed(context: Context): Boolean = context.isBluetoothAdminAllowed()

    @JvmStatic
    fun isBluetoothAdminDenied(context: Context): Boolean = context.isBluetoothAdminDenied()

    @JvmStatic
    fun isFineLocationGranted(context: Context): Boolean = context.isFineLocationGranted()

    @JvmStatic
    fun areAllPermissionsGranted(context: Context, permissions: Array<String>): Boolean =
        context.areAllPermissionsGranted(permissions)
}
