/*
 * Holds one constant, the same UUID tail as BaseUuidSuffix.uuidSuffix.
 */
package cn.dradaria.device.bluetooth.screen;

import org.jetbrains.annotations.NotNull;

public final class ScreenUuidSuffix {
    @NotNull
    public static final String uuidSuffix = "-0000-1000-8000-00805f9b34fb";
}
