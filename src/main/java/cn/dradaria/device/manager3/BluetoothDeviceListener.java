/*
 * Callback contract for a chosen BluetoothDevice, an integer error code and a non-null list of
 * devices.
 */
package cn.dradaria.device.manager3;

import android.bluetooth.BluetoothDevice;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BluetoothDeviceListener {
    void onDeviceSelected(@NotNull BluetoothDevice device);

    void onErrorCode(int code);

    void onDevicesListed(@NotNull List<BluetoothDevice> list);
}
