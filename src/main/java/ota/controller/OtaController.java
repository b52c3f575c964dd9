/*
 * Combines the jacket callback, Bluetooth service and OTA feature query contracts.
 */
package ota.controller;

import cn.dradaria.device.bluetooth.jacket.JacketCallback;
import ble.BluetoothService;

public interface OtaController extends
        JacketCallback, BluetoothService, OtaFeatureQuery {
}
