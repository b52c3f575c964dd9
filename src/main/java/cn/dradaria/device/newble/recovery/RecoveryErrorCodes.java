/*
 * Holds integer error codes as public constants for comparison elsewhere. The private constructor
 * blocks outside construction, and a single shared INSTANCE is created when the class loads.
 */
package cn.dradaria.device.newble.recovery;

import org.jetbrains.annotations.NotNull;

/**
 * 连接错误码常量表
 */
public final class RecoveryErrorCodes {
    private RecoveryErrorCodes() {}

    /**
     * This is the one code named by meaning. The rest are named only by their numeric value, with
     * M marking a negative value, so CODE_M101 is -101.
     */
    public static final int RETRY_OPERATION_FAILED = -100;
    public static final int CODE_M101 = -101;
    public static final int CODE_M102 = -102;
    public static final int CODE_M103 = -103;
    public static final int CODE_133 = 133;
    public static final int CODE_19 = 19;
    public static final int CODE_34 = 34;
    public static final int CODE_10 = 10;
    public static final int CODE_14 = 14;
    public static final int CODE_129 = 129;
    public static final int CODE_135 = 135;
    public static final int CODE_255 = 255;
    public static final int CODE_22 = 22;
    public static final int CODE_8 = 8;
    public static final int CODE_M1 = -1;
    public static final int CODE_M2 = -2;
    public static final int CODE_M3 = -3;
    public static final int CODE_M200 = -200;
    public static final int CODE_M201 = -201;
    @NotNull
    public static final RecoveryErrorCodes INSTANCE = new RecoveryErrorCodes();
}
