/*
 * Reports whether a call came within an interval of the previous call. Both overloads and all
 * callers share one static timestamp, so a call from anywhere restarts the window for everyone.
 */
package com.zenverex.gtouch.sdk.util;

public class Throttle {
    private static long lastCallTime = 0;
    private static final int DEFAULT_INTERVAL_MS = 1000;

    /**
     * 默认1秒内防抖
     * @return
     */
    public static boolean isRapidCall() {
        long currentTime = System.currentTimeMillis();
        // The bound is inclusive, and the timestamp is updated even on rapid calls. Example: with
        // calls at 0, 800 and 1900 ms after the first, the second is rapid (800 ≤ 1000) and the
        // third is not (1100 > 1000), because it is measured from 800. The very first call
        // compares against 0 and is never rapid.
        boolean isRapid = (currentTime - lastCallTime) <= DEFAULT_INTERVAL_MS;
        lastCallTime = currentTime;
        return isRapid;
    }

    public static boolean isRapidCall(int intervalMs) {
        long currentTime = System.currentTimeMillis();
        // Same rule with a caller-chosen interval; an interval of 0 flags only calls made in the
        // same millisecond.
        boolean isRapid = (currentTime - lastCallTime) <= intervalMs;
        lastCallTime = currentTime;
        return isRapid;
    }
}
