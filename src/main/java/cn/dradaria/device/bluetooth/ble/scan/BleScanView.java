/*
 * Screen-side contract for a scan UI, built on ScanHost's lifecycle. It shows text in five
 * categories, toggles the scanning state, shows or hides progress, and shows or clears the found
 * devices.
 */
package cn.dradaria.device.bluetooth.ble.scan;

import cn.dradaria.device.bluetooth.ble.ScanDevice;

import org.jetbrains.annotations.NotNull;

public interface BleScanView extends ScanHost {
  void showTitle(@NotNull String text);

  void showStatus(@NotNull String text);

  void showHint(@NotNull String text);

  void showWarning(@NotNull String text);

  void showNotice(@NotNull String text);

  void setScanning(boolean enabled);

  void showProgress();

  void hideProgress();

  void showDevices(@NotNull androidx.collection.ArraySet<ScanDevice> deviceMap);

  void clearResults();
}
