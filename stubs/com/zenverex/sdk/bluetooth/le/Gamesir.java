package com.zenverex.sdk.bluetooth.le;

/**
 * Stand-in for the pad maker's device library class com.zenverex.sdk.bluetooth.le.Gamesir, which
 * is not in the tree and not served. It has only the members the tree calls. Pad reports pass
 * through unchanged (no descrambling); the touchpad-point helpers work plainly on the raw touchpad
 * coordinates (one byte per axis, 0..255, centre 128) as SppDataHelper uses them.
 */
public final class Gamesir {

    /** Raw touchpad coordinates run 0..255 per axis. */
    private static final int PAD_SIZE = 256;
    private static final float PAD_HALF = PAD_SIZE / 2f;
    /** The touchpad is split into this grid of points, row by row, one cell per touch point id. */
    private static final int GRID_COLUMNS = 5;
    private static final int GRID_ROWS = 2;
    /** A press counts as a move once it leaves this distance around its first point. */
    private static final int IGNORED_RADIUS = 8;

    private static byte[] btMac = new byte[6];
    private static int nowPressedButtonIndex = 0;
    private static int firstX = -1;
    private static int firstY = -1;
    private static boolean movedOut = false;

    private Gamesir() {
    }

    public static int[] decryJoyData(int[] data) {
        return data;
    }

    public static int[] decryJoyDataYuneec(int[] data) {
        return data;
    }

    public static int[] decryJoytouchDataG5(int[] data) {
        return data;
    }

    public static void setBTMac(byte[] mac) {
        btMac = mac == null ? new byte[6] : mac.clone();
    }

    /** Index (0-based, row by row) of the grid cell of the touchpad that (x, y) falls in. */
    public static int touchpadTouchPoint(int x, int y) {
        int col = Math.min(GRID_COLUMNS - 1, Math.max(0, x) * GRID_COLUMNS / PAD_SIZE);
        int row = Math.min(GRID_ROWS - 1, Math.max(0, y) * GRID_ROWS / PAD_SIZE);
        return row * GRID_COLUMNS + col;
    }

    public static void setNowPressedButtonIndex(int index) {
        nowPressedButtonIndex = index;
    }

    public static void setFirstPoint(int x, int y) {
        firstX = x;
        firstY = y;
        movedOut = false;
    }

    public static void resetIgnoredStatus() {
        firstX = -1;
        firstY = -1;
        movedOut = false;
    }

    public static void resetNowPressedStatus() {
        nowPressedButtonIndex = 0;
    }

    /** True once the press has left the ignored area around its first point, until the next reset. */
    public static boolean isMoveOutIgnoredArea(int x, int y) {
        if (!movedOut && firstX >= 0) {
            movedOut = Math.abs(x - firstX) > IGNORED_RADIUS || Math.abs(y - firstY) > IGNORED_RADIUS;
        }
        return movedOut;
    }

    /**
     * Stick values in [-1, 1] for a touchpad point: with no pressed point (key -1) from the pad's
     * centre, otherwise from the press's first point.
     */
    public static float[] translatePoint(int x, int y, int key) {
        float originX = (key == -1 || firstX < 0) ? PAD_HALF : firstX;
        float originY = (key == -1 || firstY < 0) ? PAD_HALF : firstY;
        return new float[]{clamp((x - originX) / PAD_HALF), clamp((y - originY) / PAD_HALF)};
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }
}
