/*
 * Receives found devices, the end of a scan, or an integer error code when scanning fails.
 */
package cn.dradaria.device.bluetooth.ble.scan;

import cn.dradaria.device.bluetooth.ble.ScanDevice;

import org.jetbrains.annotations.NotNull;

public interface ScanResultListener {
  void onDeviceFound(@NotNull ScanDevice device);

  void onScanFinished();

  void onScanError(int errorCode);
}
