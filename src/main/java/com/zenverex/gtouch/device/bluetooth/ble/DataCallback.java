package com.zenverex.gtouch.device.bluetooth.ble;

/** Receives the bytes of a notification that answers a write (BluetoothLeService.writeWithDataCallback). */
public interface DataCallback {
    void onData(byte[] data);
}
