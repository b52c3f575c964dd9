/*
 * Enumerates three command kinds (write, read and notify) and serves them through a Kotlin entries
 * list cached once from values().
 */
package cn.dradaria.device.newble.model.command;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Type {
    WRITE,
    READ,
    NOTIFY;

    private static final EnumEntries<Type> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Type> getEntries() {
        return $ENTRIES;
    }
}
