package com.zenverex.gtouch.sdk.gamepad;

import android.bluetooth.BluetoothDevice;

/**
 * Recognises one pad model by its classic (EDR) name, and pairs a BLE device found in a scan with
 * the classic device of the same pad.
 */
public abstract class DeviceMatcher extends NameMatcher {
    public abstract boolean matchesBleEdrPair(BluetoothDevice bleDevice, BluetoothDevice edrDevice);

    public boolean matches(BluetoothDevice bleDevice, BluetoothDevice edrDevice) {
        return bleDevice != null && edrDevice != null && matchesBleEdrPair(bleDevice, edrDevice);
    }
}
