/*
 * Marker interface that extends BluetoothService and adds no members of its own.
 */
package cn.dradaria.device.manager3;

import ble.BluetoothService;

public interface DeviceEventListener extends BluetoothService {
}
