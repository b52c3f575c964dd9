/*
 * Holds a single private log-tag constant and nothing else.
 */
package cn.dradaria.externdevice.start;

import org.jetbrains.annotations.NotNull;

public final class StartDeeplinkConstants {

    @NotNull
    private static final String TAG = "StartDeeplinkDelegate";
}
