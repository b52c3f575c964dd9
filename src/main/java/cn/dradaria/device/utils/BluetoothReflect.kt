package cn.dradaria.device.utils

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.util.Log

private const val TAG = "BluetoothReflect"

/**
 * The adapter's hidden isLeEnabled(), reached by reflection; where the platform lacks it, the
 * adapter counts as LE-enabled when it is on.
 */
val BluetoothAdapter.isLeEnabled: Boolean
    get() = try {
        BluetoothAdapter::class.java.getMethod("isLeEnabled").invoke(this) as Boolean
    } catch (e: Exception) {
        Log.w(TAG, "isLeEnabled: ${e.message}")
        state == BluetoothAdapter.STATE_ON
    }

/**
 * Turns on LE-only mode through the adapter's hidden enableBLE(); false when it is unavailable.
 */
fun BluetoothAdapter.enableBle(): Boolean = try {
    BluetoothAdapter::class.java.getMethod("enableBLE").invoke(this) as Boolean
} catch (e: Exception) {
    Log.w(TAG, "enableBle: ${e.message}")
    false
}

/**
 * The device's hidden isConnected() (an ACL link to it exists), reached by reflection; false where
 * the platform lacks it.
 */
fun BluetoothDevice.isAclConnected(): Boolean = try {
    BluetoothDevice::class.java.getMethod("isConnected").invoke(this) as Boolean
} catch (e: Exception) {
    Log.w(TAG, "isAclConnected: ${e.message}")
    false
}

/**
 * Clears the GATT client's cached services through the hidden BluetoothGatt.refresh(); false when
 * it is unavailable or fails.
 */
fun refreshGatt(gatt: BluetoothGatt): Boolean = try {
    BluetoothGatt::class.java.getMethod("refresh").invoke(gatt) as Boolean
} catch (e: Exception) {
    Log.w(TAG, "refreshGatt: ${e.message}")
    false
}

private fun BluetoothProfile.invokeHidden(name: String, device: BluetoothDevice): Boolean = try {
    javaClass.getMethod(name, BluetoothDevice::class.java).invoke(this, device) as Boolean
} catch (e: Exception) {
    Log.w(TAG, "$name: ${e.message}")
    false
}

/** Connects the device's A2DP profile through the hidden BluetoothA2dp.connect(). */
fun BluetoothA2dp.connectA2dp(device: BluetoothDevice): Boolean = invokeHidden("connect", device)

/** Disconnects the device's A2DP profile through the hidden BluetoothA2dp.disconnect(). */
fun BluetoothA2dp.disconnectA2dp(device: BluetoothDevice): Boolean = invokeHidden("disconnect", device)

/** Connects the device's headset (HFP) profile through the hidden BluetoothHeadset.connect(). */
fun BluetoothHeadset.connectHeadset(device: BluetoothDevice): Boolean = invokeHidden("connect", device)

/** Disconnects the device's headset (HFP) profile through the hidden BluetoothHeadset.disconnect(). */
fun BluetoothHeadset.disconnectHeadset(device: BluetoothDevice): Boolean = invokeHidden("disconnect", device)
