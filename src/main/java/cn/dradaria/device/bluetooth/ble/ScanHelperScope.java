/*
 * Holds one process-wide coroutine scope named "ConnectorScanHelper" on a parentless
 * SupervisorJob. A child coroutine's failure therefore leaves its siblings and the scope running.
 */
package cn.dradaria.device.bluetooth.ble;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class ScanHelperScope {
  @NotNull
  private static final CoroutineScope scope =
      CoroutineScopeKt.CoroutineScope(new CoroutineName("ConnectorScanHelper").plus(SupervisorKt.SupervisorJob(null)));

  public static final CoroutineScope getScope() {
    return scope;
  }
}
