package moe.shizuku.manager.adb;

import org.jetbrains.annotations.NotNull;

public final class AdbPairConstants {

    @NotNull
    private static final String TAG = "AdbPairClient";

    private static final byte KEY_HEADER_VERSION = 1;

    private static final byte MIN_SUPPORTED_VERSION = 1;

    private static final byte CURRENT_VERSION = 1;

    private static final int BUFFER_SIZE = 8192;

    private static final int MAX_PAYLOAD_SIZE = BUFFER_SIZE * 2;

    @NotNull
    private static final String LABEL = "adb-label\u0000";

    private static final int PASSWORD_LENGTH = 64;

    private static final int PIN_LENGTH = 6;

}
