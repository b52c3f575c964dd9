package com.zenverex.gtouch.device.bluetooth.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Result of one GATT read, write or notification: the characteristic and whether it succeeded.
 */
public interface BleCharacteristicCallback {
    void onResult(BluetoothGattCharacteristic characteristic, boolean success);
}
