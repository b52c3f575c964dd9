/*
 * Callback pair for a device being added or removed; the device argument may be null.
 */
package cn.dradaria.device.bluetooth.base;

import android.bluetooth.BluetoothDevice;

import org.jetbrains.annotations.Nullable;

public interface DeviceListener {
    void onDeviceAdded(@Nullable BluetoothDevice device);
    void onDeviceRemoved(@Nullable BluetoothDevice device);
}
