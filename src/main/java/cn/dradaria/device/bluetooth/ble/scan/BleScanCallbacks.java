/*
 * Merges scan presentation and connection control into one interface for a single implementer.
 */
package cn.dradaria.device.bluetooth.ble.scan;

import cn.dradaria.device.bluetooth.ble.conn.ConnectionController;

public interface BleScanCallbacks extends ScanPresenter, ConnectionController {
}
