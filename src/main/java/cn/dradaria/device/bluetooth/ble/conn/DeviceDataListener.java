/*
 * Callbacks for characteristic and descriptor traffic. Each one reports a key and a value as
 * strings, not as raw bytes.
 */
package cn.dradaria.device.bluetooth.ble.conn;

import org.jetbrains.annotations.NotNull;

public interface DeviceDataListener {
  void onCharacteristicChanged(@NotNull String key, @NotNull String value);

  void onDescriptorWrite(@NotNull String key, @NotNull String value);

  void onCharacteristicWrite(@NotNull String key, @NotNull String value);

  void onCharacteristicRead(@NotNull String key, @NotNull String value);
}
