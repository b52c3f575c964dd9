/*
 * Declares two byte-array callbacks, one for command notifications and one for command writes or
 * reads.
 */
package cn.dradaria.device.bluetooth.screen;

import cn.dradaria.device.bluetooth.base.BleCallbackMarker;

import org.jetbrains.annotations.NotNull;

public interface ScreenCallback extends BleCallbackMarker {
    void onCommandNotify(@NotNull byte[] data);
    void onCommandWriteOrRead(@NotNull byte[] data);
}
