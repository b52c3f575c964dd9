/*
 * Starts and stops scans and reports the scanning state. startScan takes the base scan package's
 * result listener, not the same-named interface in this package.
 */
package cn.dradaria.device.bluetooth.ble.scan;

import cn.dradaria.device.bluetooth.base.scan.ScanResultListener;

import org.jetbrains.annotations.NotNull;

public interface ScanStateController {
  boolean startScan(@NotNull ScanResultListener listener, boolean autoStop);

  void stopScan();

  void setScanEnabled(boolean enabled);

  boolean isScanning();
}
