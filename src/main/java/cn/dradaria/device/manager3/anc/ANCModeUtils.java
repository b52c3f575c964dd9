/*
 * Linear search over ANCModeLegacy.values() that returns the first mode whose getValue equals
 * value, or null when none matches.
 */
package cn.dradaria.device.manager3.anc;

import org.jetbrains.annotations.Nullable;

public final class ANCModeUtils {
    public static final @Nullable ANCModeLegacy findModeByValue(int value) {
        for (ANCModeLegacy mode : ANCModeLegacy.values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return null;
    }
}
