/*
 * Build constants for a release build with DEBUG off, plus the power HAL package name.
 */
package dravebex.config;

public final class DraveBexConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

    public static final String POWER_HAL_PACKAGE = "com.mediatek.powerhalmgr.sdk";
}
