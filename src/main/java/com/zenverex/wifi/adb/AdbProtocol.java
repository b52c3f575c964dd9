package com.zenverex.wifi.adb;

import org.jetbrains.annotations.NotNull;

/**
 * Adb消息模型常量标识值.
 * @property COMMAND_SYNC Int
 * @property COMMAND_CNXN Int
 * @property COMMAND_AUTH Int
 * @property COMMAND_OPEN Int
 * @property COMMAND_OKAY Int
 * @property COMMAND_CLSE Int
 * @property COMMAND_WRTE Int
 * @property COMMAND_STLS Int
 * @property VERSION_FLAG Int
 * @property MAX_PAYLOAD Int
 * @property VERSION Int
 * @property AUTH_TOKEN Int
 * @property AUTH_SIGNATURE Int
 * @property AUTH_RSAPUBLICKEY Int
 */
public final class AdbProtocol {
    public static final int AUTH_RSAPUBLICKEY = 3;
    public static final int AUTH_SIGNATURE = 2;
    public static final int AUTH_TOKEN = 1;
    /**
     * 32-bit command identifiers. Each value must match the other ADB endpoint exactly, so none
     * may be changed.
     */
    public static final int COMMAND_AUTH = 1213486401;
    public static final int COMMAND_CLSE = 1163086915;
    public static final int COMMAND_CNXN = 1314410051;
    public static final int COMMAND_OKAY = 1497451343;
    public static final int COMMAND_OPEN = 1313165391;
    public static final int COMMAND_STLS = 1397511251;
    public static final int COMMAND_SYNC = 1129208147;
    public static final int COMMAND_WRTE = 1163154007;
    @NotNull
    public static final AdbProtocol INSTANCE = new AdbProtocol();
    /**
     * The largest payload size, in bytes.
     */
    public static final int MAX_PAYLOAD = 4096;
    /**
     * 16777216 is 0x01000000. VERSION and VERSION_FLAG hold the same value.
     */
    public static final int VERSION = 16777216;
    public static final int VERSION_FLAG = 16777216;

    private AdbProtocol() {
    }
}
