/*
 * Distinguishes a connection that succeeded on its first attempt from one that succeeded after
 * retrying, with an entries list cached once from values().
 */
package cn.dradaria.device.newble.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 连接成功事件类型
 * 第一次成功 vs 重试成功
 */
public enum ConnectSuccessType { FIRST_TIME_SUCCESS, RETRY_SUCCESS;

    private static final EnumEntries<ConnectSuccessType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ConnectSuccessType> getEntries() {
        return $ENTRIES;
    }
}
