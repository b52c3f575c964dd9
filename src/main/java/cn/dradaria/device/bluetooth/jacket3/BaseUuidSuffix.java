/*
 * Holds one constant string, the shared tail of standard Bluetooth base UUIDs.
 */
package cn.dradaria.device.bluetooth.jacket3;

import org.jetbrains.annotations.NotNull;

public final class BaseUuidSuffix {
    @NotNull
    public static final String uuidSuffix = "-0000-1000-8000-00805f9b34fb";
}
