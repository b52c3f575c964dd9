/*
 * Empty subtype of BluetoothDeviceApi that declares no members of its own.
 */
package device.common;

import app.bluetooth.BluetoothDeviceApi;

public interface LightDeviceContract extends BluetoothDeviceApi {

}
