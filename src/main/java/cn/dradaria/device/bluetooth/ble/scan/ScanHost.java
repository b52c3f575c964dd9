/*
 * Lifecycle contract for a scan host: initialize and release with a Context, a context-free
 * release, and a nullable context getter.
 */
package cn.dradaria.device.bluetooth.ble.scan;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScanHost {
  void initialize(@NotNull Context context);

  void release(@NotNull Context context);

  void release();

  @Nullable
  Context getContext3();
}
