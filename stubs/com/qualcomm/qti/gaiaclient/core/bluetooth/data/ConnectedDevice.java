// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): a device connected over a Bluetooth profile.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

import android.bluetooth.BluetoothDevice;

public class ConnectedDevice {
    private final BluetoothDevice device;

    public ConnectedDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
