/*
 * Orders four recovery levels, from retrying a single operation up to scanning and reconnecting.
 * Declaration order sets each ordinal, so L1 is 0 and L4 is 3, and getEntries returns a list
 * cached once.
 */
package cn.dradaria.device.newble.recovery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 恢复层级常量定义
 */
public enum RecoveryLevel {
    /** 第1级：重试操作 */
    L1_RETRY_OPERATION,
    /** 第2级：重试连接 */
    L2_RETRY_CONNECTION,
    /** 第3级：重建连接 */
    L3_REBUILD_CONNECTION,
    /** 第4级：扫描重连 */
    L4_SCAN_RECONNECT;

    private static final EnumEntries<RecoveryLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RecoveryLevel> getEntries() {
        return $ENTRIES;
    }
}
