package com.zenverex.gtouch.device.bluetooth.ble;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Listener of the GATT client's raw traffic (see BleListenerManager): notifications from the pad and
 * the status of each write. Both are empty here, so a listener overrides what it needs.
 */
public abstract class BleNotificationCallback {
    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID uuid, byte[] data) {
    }

    public void onBleWriteStatus(BluetoothDevice device, UUID serviceUuid, UUID uuid, byte[] value, int status) {
    }
}
