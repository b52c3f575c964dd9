/*
 * Names the level at which a connection succeeded, NONE or L1 through L4. NONE is declared first,
 * so its ordinal is zero and L4's is four.
 */
package cn.dradaria.device.newble.recovery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 成功连接时的恢复层级
 */
public enum SuccessRecoveryLevel {
    NONE, L1, L2, L3, L4;

    private static final EnumEntries<SuccessRecoveryLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SuccessRecoveryLevel> getEntries() {
        return $ENTRIES;
    }
}
