/*
 * Connects, disconnects and queries a device on a Bluetooth input profile proxy, maps a Bluetooth
 * address to an Android input device id, stores the left and right addresses, and switches gamepad
 * input on or off. The lazy adapter and preferences both come from AppContextHolder, so the holder
 * must be set before their first use. Hidden or non-public methods are reached by reflection.
 * Their failures are printed and turned into false, -1 or STATE_DISCONNECTED rather than thrown.
 * The address lookup chains three steps: address to remote device, device to name, and name to
 * input device id.
 */
package cn.dradaria.device.bluetooth.handle

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.input.InputManager
import android.view.InputDevice
import androidx.core.content.ContextCompat
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.neostore.AppContextHolder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

private const val LOG_TAG = "HandlerHelper"

/**
 * Built on first access. Only getRemoteDeviceByAddress reads it.
 */
private val bluetoothAdapter by lazy {
    (AppContextHolder.get().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
}

/**
 * Holds the "left" and "right" keys that saveAddress writes and the two getters read.
 */
private val handleSp by lazy {
    AppContextHolder.get().getSharedPreferences("extern_device", Context.MODE_PRIVATE)
}

// Before Android 12 the address is returned with its bytes in reverse order.
fun changeMac(deviceAddress: String): String? {
    // An address that fails the format check gives null and a warning, never an exception.
    return if (BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            val btArr = deviceAddress.split(":")
            if (btArr.size != 6) {
                NeoLog.error(LOG_TAG, "btArr size ${btArr.size}")
                return null
            }
            // For example, "AA:BB:CC:DD:EE:FF" becomes "FF:EE:DD:CC:BB:AA".
            btArr[5] + ":" + btArr[4] + ":" + btArr[3] + ":" + btArr[2] + ":" + btArr[1] + ":" + btArr[0]
        } else {
            deviceAddress
        }
    } else {
        NeoLog.warn(LOG_TAG, "changeMAC address[$deviceAddress] is invalid")
        null
    }
}

/**
 * Returns whether a connect was started. A null device gives false without touching the profile.
 */
fun connectDevice(bluetoothInputDevice: BluetoothProfile, device: BluetoothDevice?): Boolean {
    val inputDevice = bluetoothInputDevice
    val bluetoothDevice = device
    if (bluetoothDevice == null) {
        NeoLog.debug(LOG_TAG, "mBluetoothInputDevice is null or device is null")
        return false
    }

    // From P on, a BluetoothHidDevice proxy goes through the public API, which from S on needs
    // BLUETOOTH_CONNECT. Without that permission, false is returned and nothing is attempted. Any
    // other profile falls back to reflection.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && inputDevice is BluetoothHidDevice) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(
                AppContextHolder.get(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        try {
            // The public API's own boolean is returned, and an exception becomes false.
            inputDevice.connect(bluetoothDevice)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    } else {
        try {
            val connect: Method =
                inputDevice.javaClass.getDeclaredMethod("connect", BluetoothDevice::class.java)
            connect.isAccessible = true
            // The reflective call's return value is not read, so this branch gives true whenever
            // invoke does not throw.
            connect.invoke(inputDevice, bluetoothDevice)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }
        true
    }
}

/**
 * Follows the same branching as connectDevice, but calls disconnect instead.
 */
fun disconnectDevice(bluetoothInputDevice: BluetoothProfile, device: BluetoothDevice?): Boolean {
    val inputDevice = bluetoothInputDevice
    val bluetoothDevice = device
    if (bluetoothDevice == null) {
        NeoLog.debug(LOG_TAG, "mBluetoothInputDevice is null or device is null")
        return false
    }
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && inputDevice is BluetoothHidDevice) {
        // Without BLUETOOTH_CONNECT granted, false is returned before any disconnect is tried.
        if (ContextCompat.checkSelfPermission(
                AppContextHolder.get(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        try {
            inputDevice.disconnect(bluetoothDevice)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    } else {
        try {
            val connect: Method =
                inputDevice.javaClass.getDeclaredMethod("disconnect", BluetoothDevice::class.java)
            connect.isAccessible = true
            connect.invoke(inputDevice, bluetoothDevice)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }
        true
    }
}

/**
 * Always goes through reflection on the proxy's runtime class. A null device or any failure gives
 * STATE_DISCONNECTED, so callers cannot tell an error from a real disconnected state.
 */
fun getConnectionState(bluetoothInputDevice: BluetoothProfile,
                       device: BluetoothDevice?): Int {
    val inputDevice = bluetoothInputDevice
    val bluetoothDevice = device
    if (bluetoothDevice == null) {
        NeoLog.debug(LOG_TAG, "mBluetoothInputDevice is null or device is null")
        return BluetoothProfile.STATE_DISCONNECTED
    }
    return try {
        val connect: Method =
            inputDevice.javaClass.getDeclaredMethod("getConnectionState", BluetoothDevice::class.java)
        connect.isAccessible = true
        // invoke returns a boxed Integer, and the cast unboxes it.
        connect.invoke(inputDevice, bluetoothDevice) as Int
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        BluetoothProfile.STATE_DISCONNECTED
    }
}

fun isConnected(bluetoothInputDevice: BluetoothProfile,
                device: BluetoothDevice?
): Boolean {
    val inputDevice = bluetoothInputDevice
    val bluetoothDevice = device ?: return false
    // Any state other than STATE_CONNECTED, including connecting, counts as not connected.
    return getConnectionState(inputDevice, bluetoothDevice) == BluetoothProfile.STATE_CONNECTED
}

/**
 * Gives -1 for a null or empty address, or when the hidden InputManager method is missing or
 * throws.
 */
private fun getGamePadDeviceId(address: String?, context: Context): Int {
    if (address.isNullOrEmpty()) return -1
    var gamePadDeviceId: Int = -1;
    try {
        val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
        val getGamepadDeviceId: Method = InputManager::class.java.getDeclaredMethod("getGamepadDeviceId", String::class.java)
        getGamepadDeviceId.isAccessible = true
        gamePadDeviceId = getGamepadDeviceId.invoke(inputManager, address) as Int
        NeoLog.info(LOG_TAG, " getGamePadDeviceId address = $address gamepadDeviceId = $gamePadDeviceId")
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return gamePadDeviceId
}

@SuppressLint("MissingPermission")
fun findDeviceIdByAddress(context: Context, deviceAddress: String): Int {
    // An invalid address gives null here, which leads to an empty name and -1.
    val remoteDevice: BluetoothDevice? = getRemoteDeviceByAddress(deviceAddress)
    // With an invalid address or an unnamed device, no search is run and -1 is returned.
    val name = remoteDevice?.name ?: ""
    if (name.isEmpty()) return -1
    return findDeviceIdByName(name)
}

private fun getRemoteDeviceByAddress(address: String): BluetoothDevice? {
    return if (!BluetoothAdapter.checkBluetoothAddress(address)) {
        null
    } else bluetoothAdapter.getRemoteDevice(address)
}

fun findDeviceIdByName(name: String): Int {
    // The first input device whose name starts with "GH" and contains the Bluetooth name wins. For
    // example, the name "Pad" matches "GH Pad L". A null id array skips the loop and returns -1.
    InputDevice.getDeviceIds()?.forEach {
        val inputDevice = InputDevice.getDevice(it)
        val tName = inputDevice?.name ?: ""
        if (tName.isNotEmpty()) {
            if (tName.startsWith("GH") && tName.contains(name)) {
                return inputDevice?.id ?: -1
            }
        }
    }
    return -1
}

fun saveAddress(address: String, isLeft: Boolean) {
    val key = if (isLeft) "left" else "right"
    // The key used depends on isLeft, and each save overwrites the previous address. apply()
    // writes asynchronously, but the getters see the new value at once.
    handleSp.edit().putString(key, address).apply()
}

/**
 * Gives an empty string when nothing has been saved yet.
 */
fun getLeftAddress(): String = handleSp.getString("left", "") ?: ""

fun getRightAddress(): String = handleSp.getString("right", "") ?: ""

/**
 * A null context makes this a no-op.
 */
fun setGamepadEnabled(contenxt: Context?, enable: Boolean) {
    if (contenxt == null) return
    try {
        val inputManager = contenxt.getSystemService(Context.INPUT_SERVICE) as InputManager
        // Boolean::class.java is the primitive boolean type, so lookup only matches a boolean
        // parameter.
        val setGamepadEnable: Method = InputManager::class.java.getDeclaredMethod("setGamepadEnable", Boolean::class.java)
        // Failures of the three caught kinds are printed and ignored, and the log line is skipped.
        setGamepadEnable.invoke(inputManager, enable)
        NeoLog.warn(LOG_TAG, "setGamepadEnable $enable")
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
    }
}
