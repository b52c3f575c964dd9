package cn.dradaria.device.bluetooth.base;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * connect and disconnect take no mac, while closeDevice and isDeviceConnected need one.
 */
public interface BleConnection {
    void initialize(@NotNull Context cxt);
    void connect();
    void disconnect();
    /**
     * close the device
     * @param mac the mac address of device
     * */
    void closeDevice(@NotNull String mac);
    void refreshState();
    boolean isDeviceConnected(@NotNull String mac);
    void release(@NotNull Context cxt);
}
