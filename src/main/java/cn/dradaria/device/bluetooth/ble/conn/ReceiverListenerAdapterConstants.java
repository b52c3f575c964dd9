/*
 * Holds a single private log-tag constant and declares nothing else.
 */
package cn.dradaria.device.bluetooth.ble.conn;

import org.jetbrains.annotations.NotNull;

public final class ReceiverListenerAdapterConstants {
  @NotNull
  private static final String TAG = "ReceiverListenerAdapter";
}
