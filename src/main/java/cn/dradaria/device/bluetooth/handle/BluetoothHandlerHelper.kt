/*
 * Helpers for Bluetooth gamepad handles: they reformat MAC addresses by platform level, connect,
 * disconnect and query a BluetoothProfile for one device, and find the input-system device id that
 * belongs to a Bluetooth address. The profile extensions use the public BluetoothHidDevice API on
 * Android P and later, and otherwise look up same-named methods by reflection on the profile's
 * runtime class. getDeviceIdByAddress resolves the address to a remote device through the lazily
 * created adapter. It then hands that device's name to getDeviceIdByName, which scans the current
 * input devices.
 */
package cn.dradaria.device.bluetooth.handle

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.input.InputManager
import android.os.Build
import android.view.InputDevice
import androidx.core.content.ContextCompat
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.neostore.ContextHolder.appContext
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

private const val TAG = "HandlerHelper"

// saveAddress, getLeftAddress, getRightAddress and setGamepadEnabled are HandleHelper.kt's (same package, one copy).
private val preferences by lazy { createPreferences() }
/**
 * Created on first use by getDeviceByAddress, from the application context's BluetoothManager.
 */
private val bluetoothAdapter by lazy { createAdapter() }

private fun createAdapter() =
    (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter


/**
 * Android 12以下返回各组倒序的mac地址, 地址无效时返回null
 */
fun reverseMacAddress(deviceAddress: String): String? {
    // 校验mac地址
    if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
        NeoLog.info(TAG, "changeMAC address[$deviceAddress] is invalid")
        return null
    }
    // Below Android 12 (API S) the six colon groups are reversed, so AA:BB:CC:DD:EE:FF becomes
    // FF:EE:DD:CC:BB:AA; from S on, a valid address falls through and is returned unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        val btArr =
            deviceAddress.split(":".toRegex())
                .toTypedArray()
        return if (btArr.size == 6) {
            // 按组倒序拼接
            btArr[5] + ":" + btArr[4] + ":" + btArr[3] + ":" + btArr[2] + ":" + btArr[1] + ":" + btArr[0]
        } else {
            NeoLog.warn(TAG, "btArr size " + btArr.size)
            null
        }
    }

    return deviceAddress
}

fun BluetoothProfile.connectProfile(device: BluetoothDevice?): Boolean {

    if (device == null) {
        NeoLog.debug(TAG, "mBluetoothInputDevice is null or device is null")
        return false
    }
    // The public HID connect call is used only for a BluetoothHidDevice on P or later; any other
    // profile, or an older platform, takes the reflection branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this is BluetoothHidDevice) {
        val permission = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        // BLUETOOTH_CONNECT is a runtime permission only from Android S, so below S the call goes
        // ahead without checking the grant; on S and later a missing grant returns false without
        // trying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || permission == PackageManager.PERMISSION_GRANTED) {
            return try {
                val connect = connect(device)
                connect
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            return false
        }
    } else {
        try {
            // getDeclaredMethod sees only methods declared on the exact runtime class, not
            // inherited ones; a missing method or a failing call is caught and reported as false.
            val connectMethod = this::class.java.getDeclaredMethod(
                "connect",
                BluetoothDevice::class.java
            )

            connectMethod.isAccessible = true
            // Any result other than Boolean false counts as success, so a null result from the
            // invoked method also returns true.
            return connectMethod.invoke(this, device) != false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}

fun BluetoothProfile.disconnectProfile(device: BluetoothDevice?): Boolean {
    if (device == null) {
        NeoLog.debug(TAG, "mBluetoothInputDevice is null or device is null")
        return false
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this is BluetoothHidDevice) {
        val permission = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return try {
                val disconnect = disconnect(device)
                disconnect
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            return false
        }
    } else {
        try {
            val connectMethod = this::class.java.getDeclaredMethod(
                "disconnect",
                BluetoothDevice::class.java
            )

            connectMethod.isAccessible = true
            // Same reflection fallback as connectProfile: a non-false result is success, and any
            // exception yields false.
            return connectMethod.invoke(this, device) != false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


}

/**
 * Returns 0, the value of BluetoothProfile.STATE_DISCONNECTED, for a null device or when the
 * reflected getConnectionState cannot be found or invoked.
 */
fun BluetoothProfile.getProfileConnectionState(device: BluetoothDevice?): Int {
    if (device == null) {
        NeoLog.debug(TAG, "mBluetoothInputDevice is null or device is null")
        return 0
    }
    try {
        val getConnectionStateMethod = this::class.java.getDeclaredMethod(
            "getConnectionState",
            BluetoothDevice::class.java
        )

        getConnectionStateMethod.isAccessible = true
        return getConnectionStateMethod.invoke(this, device) as Int
    } catch (e: Exception) {
        e.printStackTrace()
        return 0
    }
}

fun BluetoothProfile.isConnected(device: BluetoothDevice?): Boolean {
    if (device == null) {
        return false
    }
    // Only STATE_CONNECTED counts, so the connecting and disconnecting states give false.
    return getProfileConnectionState(device) == BluetoothProfile.STATE_CONNECTED
}

/**
 * Calls InputManager's non-public getGamepadDeviceId through reflection; a null or empty address,
 * or any reflection failure, gives -1.
 */
private fun getGamepadDeviceId(address: String?, context: Context): Int {
    if (address == null || address.isEmpty()) {
        return -1
    }
    // 反射调用私有方法
    return try {
        val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
        val iMethod = InputManager::class.java.getDeclaredMethod(
            "getGamepadDeviceId",
            String::class.java
        )
        iMethod.isAccessible = true
        val gamepadDeviceId = iMethod.invoke(inputManager, address) as Int
        NeoLog.verbose(TAG, " getGamePadDeviceId address = " + address + " gamepadDeviceId = " + gamepadDeviceId)
        gamepadDeviceId
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}

private fun getDeviceByAddress(address: String): BluetoothDevice? {
    if (!BluetoothAdapter.checkBluetoothAddress(address)) {
        return null
    }
    return bluetoothAdapter.getRemoteDevice(address)
}

fun getDeviceIdByAddress(context: Context, deviceAddress: String): Int {
    val device = getDeviceByAddress(deviceAddress)
    val name = device?.name
    // An unknown or unnamed device yields -1 without scanning any input devices.
    if (name.isNullOrEmpty()) {
        return -1
    }
    return getDeviceIdByName(name)
}

// 通过产品名称 获取 device id
fun getDeviceIdByName(name: String): Int {
    InputDevice.getDeviceIds()?.forEach { deviceId ->
        val device = InputDevice.getDevice(deviceId)
        val deviceName = device?.name ?: ""
        // Returns the first input device whose name starts with GH and contains the Bluetooth
        // name, so the name Pad matches an input device named GH Pad X; the order of getDeviceIds
        // decides which match wins.
        if (deviceName.length > 0 && deviceName.startsWith("GH") && deviceName.contains(name)) {
            return device?.id ?: -1
        }
    }
    return -1
}



private fun createPreferences() =
    appContext.getSharedPreferences("extern_device", Context.MODE_PRIVATE)

