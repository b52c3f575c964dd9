/*
 * Single-method listener that receives the BluetoothGatt, the changed characteristic and its value
 * as a separate byte array.
 */
package cn.dradaria.device.newble.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.jetbrains.annotations.NotNull;

public interface CharacteristicChangeCallback {
    void onCharacteristicChanged(@NotNull BluetoothGatt gatt, @NotNull BluetoothGattCharacteristic characteristic, @NotNull byte[] value);
}
