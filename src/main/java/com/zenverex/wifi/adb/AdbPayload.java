/*
 * Contract for payload holders: get returns the bytes or null, and send accepts a non-null byte
 * array.
 */
package com.zenverex.wifi.adb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Payload内容实体类接口.
 */
public interface AdbPayload {
    @Nullable
    public byte[] get();

    public void send(@NotNull byte[] bArr);
}
