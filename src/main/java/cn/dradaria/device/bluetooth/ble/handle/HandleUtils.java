/*
 * An empty final utility class with only a public no-argument constructor.
 */
package cn.dradaria.device.bluetooth.ble.handle;

public final class HandleUtils {
  public HandleUtils() {
  }
}
