/*
 * Combines the connection-state callbacks and the battery callbacks into one listener interface.
 */
package cn.dradaria.device.bluetooth.ble;

import cn.dradaria.device.bluetooth.ble.conn.ConnectionStateListener;
import cn.dradaria.device.bluetooth.handle.HandleBatteryListener;

public interface BleConnectorCallbacks extends ConnectionStateListener, HandleBatteryListener {
}
