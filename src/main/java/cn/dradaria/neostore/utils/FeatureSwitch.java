/*
 * Feature flag that is hard-wired off: isEnabled always returns false.
 */
package cn.dradaria.neostore.utils;

public class FeatureSwitch {

    public static boolean isEnabled() {
        return false;
    }
}
