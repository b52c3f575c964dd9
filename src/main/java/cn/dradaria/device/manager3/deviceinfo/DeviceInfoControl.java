/*
 * Declares add and remove methods for DeviceNameListener, a no-argument requestDeviceInfo, and
 * getDeviceInfo, which must return a non-null DeviceInfo2.
 */
package cn.dradaria.device.manager3.deviceinfo;

import org.jetbrains.annotations.NotNull;

public interface DeviceInfoControl {
    void addNameListener(@NotNull DeviceNameListener listener);

    void removeNameListener(@NotNull DeviceNameListener listener);

    void requestDeviceInfo();

    @NotNull
    DeviceInfo2 getDeviceInfo();

    interface DeviceNameListener {
        void onNameChanged(@NotNull String name);
    }
}
