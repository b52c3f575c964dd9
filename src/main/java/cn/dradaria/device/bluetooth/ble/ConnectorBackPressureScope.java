/*
 * Holds one process-wide coroutine scope named "ConnectorBackPressure" whose SupervisorJob has no
 * parent. A failing child coroutine therefore does not cancel its siblings or the scope.
 */
package cn.dradaria.device.bluetooth.ble;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class ConnectorBackPressureScope {
  @NotNull
  private static final CoroutineScope scope =
      CoroutineScopeKt.CoroutineScope(new CoroutineName("ConnectorBackPressure").plus(SupervisorKt.SupervisorJob(null)));

  public static final CoroutineScope getScope() {
    return scope;
  }
}
