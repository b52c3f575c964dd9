/*
 * Declares connection management on top of BluetoothClientApi. It registers or removes state
 * listeners, requests or closes a connection by device key, and reports connecting, connected and
 * paired status.
 */
package cn.dradaria.device.bluetooth.ble.conn;

import org.jetbrains.annotations.NotNull;

public interface ConnectionController extends cn.dradaria.device.bluetooth.ble.BluetoothClientApi {
  void addStateListener(@NotNull ConnectionStateListener listener);

  void removeStateListener(@NotNull ConnectionStateListener listener);

  void closeDevice(@NotNull String deviceKey);

  void requestConnect(@NotNull String deviceKey);

  boolean isConnecting(@NotNull String deviceKey);

  boolean isDeviceConnected(@NotNull String deviceKey);

  boolean isPaired(@NotNull String deviceKey);
}
