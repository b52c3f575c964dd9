/*
 * Adds connect-timeout and reconnect notifications to the connection-state and device-data
 * callbacks.
 */
package cn.dradaria.device.bluetooth.ble.conn;

public interface ConnectionCallback extends ConnectionStateListener, DeviceDataListener {
  void onConnectTimeout();

  void onReconnect();
}
