package com.zenverex.gtouch.device;

/**
 * Stand-in for the pad maker's com.zenverex.gtouch.device.Constants, of which the tree uses only
 * JIAMI_DATA_TAB (the bit table SppGamepadDriver.decodeFrame reads a classic-Bluetooth frame
 * through). The maker's table is not in the tree and is not reconstructed: this one maps bit
 * (7 - col) of frame byte row + 2 to the same bit of value row, so the frame passes through
 * unchanged.
 */
public final class Constants {

    /** Entry row * 8 + col = {value index, bit}. */
    public static final int[][] JIAMI_DATA_TAB = new int[96][];

    static {
        for (int i = 0; i < JIAMI_DATA_TAB.length; i++) {
            JIAMI_DATA_TAB[i] = new int[]{i / 8, 7 - i % 8};
        }
    }

    private Constants() {
    }
}
