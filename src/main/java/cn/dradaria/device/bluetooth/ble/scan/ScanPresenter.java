/*
 * Scan control on top of BluetoothClientApi. It registers or removes result listeners, connects or
 * disconnects, and reports whether it is running.
 */
package cn.dradaria.device.bluetooth.ble.scan;

import org.jetbrains.annotations.NotNull;

public interface ScanPresenter extends cn.dradaria.device.bluetooth.ble.BluetoothClientApi {
  void addResultListener(@NotNull ScanResultListener listener);

  void removeResultListener(@NotNull ScanResultListener listener);

  void connect();

  void disconnect();

  boolean isRunning();
}
