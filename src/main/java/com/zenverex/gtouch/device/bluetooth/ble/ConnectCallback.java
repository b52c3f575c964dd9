package com.zenverex.gtouch.device.bluetooth.ble;

import android.bluetooth.BluetoothGatt;

/**
 * Result of BluetoothLeService.connectOrDisconnect: onSuccess with a state (1 connected,
 * 2 disconnected), or onFail with a code (0 timeout, -1 error) and a message.
 */
public interface ConnectCallback {
    void onSuccess(int code, BluetoothGatt gatt);

    void onFail(int code, String error);
}
