package com.zenverex.gtouch.device.bluetooth.ble;

import android.bluetooth.BluetoothGatt;

/**
 * Result of BluetoothLeService.connectOrDisconnect: a state (1 connected, 2 disconnected) or a
 * message (0 timeout, -1 error).
 */
public interface ConnectCallback {
    void onConnectState(int state, BluetoothGatt gatt);

    void onConnectMessage(int code, String message);
}
