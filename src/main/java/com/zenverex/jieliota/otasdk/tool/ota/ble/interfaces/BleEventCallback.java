package com.zenverex.jieliota.otasdk.tool.ota.ble.interfaces;

import android.bluetooth.BluetoothDevice;

import com.zenverex.jieliota.otasdk.tool.ota.ble.model.BleScanInfo;

import java.util.UUID;

/**
 * Events of {@code BleManager}. Connection status is the BluetoothProfile state (0 disconnected,
 * 1 connecting, 2 connected); the data block is the negotiated MTU. Subclasses override what they
 * need.
 */
public abstract class BleEventCallback {
    public void onBleConnection(BluetoothDevice device, int status) {
    }

    public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
    }

    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
    }

    public void onDiscoveryBle(BluetoothDevice device, BleScanInfo scanInfo) {
    }

    public void onDiscoveryBleChange(boolean start) {
    }
}
