/*
 * Keeps an empty, deprecated prepare() entry point whose deprecation points callers to a scanner
 * wrapper in the newer scan package.
 */
package cn.dradaria.device.bluetooth.ble.scan;

import kotlin.ReplaceWith;

public final class LegacyScanner {
  @kotlin.Deprecated(message = "Moved to cn.dradaria.device.newble.scan", replaceWith = @ReplaceWith(expression = "cn.dradaria.device.newble.scan.ScannerWrapper", imports = {}))
  public static void prepare() {
  }
}
