/*
 * Joins the Bluetooth service and screen callback contracts into one device type and adds no
 * members of its own.
 */
package app.bluetooth.screen;

import ble.BluetoothService;
import cn.dradaria.device.bluetooth.screen.ScreenCallback;

public interface BleScreenDevice extends BluetoothService, ScreenCallback {
}
