package com.zenverex.gtouch.sdk.gamepad;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * The pads that show as a classic (EDR) device while GCM runs over their BLE side: the BLE side
 * carries the classic name with "_BLE" appended.
 */
@SuppressLint("MissingPermission")
public class GamepadMatcher extends DeviceMatcher {
    private static final String[] EDR_NAMES = {
            "PELDETRA Blade Gamepad 3",
            "PELDETRA Cyber Gamepad"
    };
    private static final String BLE_SUFFIX = "_BLE";

    public boolean isEdrNameMatch(String name) {
        for (String edrName : EDR_NAMES) {
            if (edrName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBleMatchingEdr(BluetoothDevice bleDevice, BluetoothDevice edrDevice) {
        String edrName = edrDevice.getName();
        String bleName = bleDevice.getName();
        return edrName != null && bleName != null && bleName.equalsIgnoreCase(edrName + BLE_SUFFIX);
    }

    @Override
    public boolean matchesDeviceName(String name) {
        return isEdrNameMatch(name);
    }

    @Override
    public boolean matchesBleEdrPair(BluetoothDevice bleDevice, BluetoothDevice edrDevice) {
        return isBleMatchingEdr(bleDevice, edrDevice);
    }
}
