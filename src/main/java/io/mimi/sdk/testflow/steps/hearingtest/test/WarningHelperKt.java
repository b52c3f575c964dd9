/*
 * Keeps one static idle flag shared across the process, which isIdle reads and setIdle writes. It
 * is false until set.
 */
package io.mimi.sdk.testflow.steps.hearingtest.test;

import androidx.annotation.VisibleForTesting;

public final class WarningHelperKt {

    @VisibleForTesting
    public static void isIdle$annotations() {
    }
    private static boolean isIdle;

    public static final boolean isIdle() {
        return isIdle;
    }

    public static final void setIdle(boolean isIdle) {
        WarningHelperKt.isIdle = isIdle;
    }

}
