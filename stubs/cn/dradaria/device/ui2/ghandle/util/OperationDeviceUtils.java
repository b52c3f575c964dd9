package cn.dradaria.device.ui2.ghandle.util;

import android.content.Context;

/**
 * Stand-in for the phone ROM's game-space "operation devices" query (not in this tree and not served
 * anywhere), which XHelper asks whether a game was started by the game space with a gamepad driving it.
 * That service exists only on the maker's ROM; on any other system, Robolectric included, no package is
 * driven by it, which is what this answers.
 */
public final class OperationDeviceUtils {

    private OperationDeviceUtils() {
    }

    public static boolean isDeviceActive(Context context, String packageName) {
        return false;
    }
}
