/*
 * Callback pair told, by MAC address, when a device connects or disconnects.
 */
package cn.dradaria.device.bluetooth.base;

import org.jetbrains.annotations.NotNull;

public interface ConnectionListener {
    void onConnected(@NotNull String mac);
    void onDisconnected(@NotNull String mac);
}
