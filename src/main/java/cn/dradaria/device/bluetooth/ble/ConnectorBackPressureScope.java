package cn.dradaria.device.bluetooth.ble;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.w2_2;

import org.jetbrains.annotations.NotNull;

public final class ConnectorBackPressureScope {
  @NotNull
  private static final CoroutineScope scope =
      CoroutineScopeKt.CoroutineScope(new CoroutineName("ConnectorBackPressure").plus(w2_2.c(null, 1, null)));

  public static final CoroutineScope getScope() {
    return scope;
  }
}
