/*
 * Joins BluetoothService and ConnectCallback into one type and adds no members of its own.
 */
package app.bluetooth;

import ble.BluetoothService;
import cn.dradaria.device.bluetooth.base.ConnectCallback;

public interface BluetoothDeviceApi extends BluetoothService, ConnectCallback {
}
