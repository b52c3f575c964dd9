/*
 * Callback that receives a battery value for the device named by a non-null id.
 */
package cn.dradaria.device.bluetooth.handle;

import org.jetbrains.annotations.NotNull;

public interface HandleBatteryListener {
    void processBattery(@NotNull String id, int battery);
}
