/*
 * Holds one private constant log tag string and nothing else.
 */
package com.zenverex.wifi.adb;

import org.jetbrains.annotations.NotNull;

/**
 * AdbClient日志头.
 */
public final class AdbTags {
    @NotNull
    private static final String TAG = "AdbClient";
}
