/*
 * Keeps an empty, deprecated scan entry point whose Kotlin deprecation marker points callers to
 * GlobalScanner in the newble package.
 */
package cn.dradaria.device.bluetooth;

import kotlin.ReplaceWith;

public final class LegacyScanner {
    @kotlin.Deprecated(message = "Moved to cn.dradaria.device.newble.scan", replaceWith = @ReplaceWith(expression = "cn.dradaria.device.newble.scan.GlobalScanner", imports = {}))
    public static final void legacyScan() {
    }
}
