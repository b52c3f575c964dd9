/*
 * Single type joining three marker and listener interfaces; it declares no members of its own.
 */
package ble;

import cn.dradaria.baseres.base.BaseMarker;
import cn.dradaria.device.bluetooth.base.BleCallbackMarker;
import cn.dradaria.device.bluetooth.base.ConnectionListener;

public interface BluetoothService extends BaseMarker, ConnectionListener, BleCallbackMarker {
}
