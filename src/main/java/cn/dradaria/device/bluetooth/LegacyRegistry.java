/*
 * Keeps an empty, deprecated entry point whose Kotlin deprecation marker points callers to
 * PairedDeviceRegistry in the newble package.
 */
package cn.dradaria.device.bluetooth;

import kotlin.ReplaceWith;

public final class LegacyRegistry {
    @kotlin.Deprecated(message = "Moved to cn.dradaria.device.newble.registry", replaceWith = @ReplaceWith(expression = "cn.dradaria.device.newble.registry.PairedDeviceRegistry", imports = {}))
    public static final void legacyPairedRegistry() {
    }
}
