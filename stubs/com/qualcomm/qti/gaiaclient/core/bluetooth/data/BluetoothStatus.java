// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the outcome of a Bluetooth call.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum BluetoothStatus {
    IN_PROGRESS,
    ALREADY_CONNECTED,
    NO_BLUETOOTH,
    DEVICE_NOT_FOUND,
    CONNECTION_FAILED,
    NO_PROFILE
}
