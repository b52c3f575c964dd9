/*
 * Callbacks for a device's connection lifecycle and link events. Each one passes only the device
 * key, so a listener must look up any further state itself.
 */
package cn.dradaria.device.bluetooth.ble.conn;

import org.jetbrains.annotations.NotNull;

public interface ConnectionStateListener {
  void onConnected(@NotNull String deviceKey);

  void onDisconnected(@NotNull String deviceKey);

  void onMtuChanged2(@NotNull String deviceKey);

  void onServiceChanged(@NotNull String deviceKey);

  void onPairingRequest(@NotNull String deviceKey);

  void onReadFailed(@NotNull String deviceKey);

  void onDataReceived(@NotNull String deviceKey);
}
