/*
 * Lists the six ways a scan can end: device found, timeout, scan error, cancellation, Bluetooth
 * off or permission denied. The entries list is cached once from values().
 */
package cn.dradaria.device.newble.recovery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ScanEndReason {
    FOUND,
    TIMEOUT,
    SCAN_ERROR,
    CANCELLED,
    BLUETOOTH_OFF,
    PERMISSION_DENIED;

    private static final EnumEntries<ScanEndReason> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ScanEndReason> getEntries() {
        return $ENTRIES;
    }
}
