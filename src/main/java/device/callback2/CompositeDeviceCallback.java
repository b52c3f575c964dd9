package device.callback2;

import ble.BluetoothService;
import ota.controller.OtaFeatureQuery;

/**
 * Combines the three interfaces so one object can serve them all.
 */
public interface CompositeDeviceCallback extends DeviceCallback, BluetoothService, OtaFeatureQuery {
}
