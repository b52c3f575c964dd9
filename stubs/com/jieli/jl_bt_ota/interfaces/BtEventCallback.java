// Stand-in for the JieLi jl_bt_ota library's Bluetooth event callback (library not served):
// connection changes of the device the OTA manager works with (status 0 disconnected,
// 1 connected, 3 connecting). Callers override what they need.
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

public abstract class BtEventCallback {
    public void onConnection(BluetoothDevice device, int status) {
    }
}
