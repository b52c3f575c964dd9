package cn.dradaria.device.bluetooth.base;

import org.jetbrains.annotations.NotNull;

/**
 * Extending the marker lets it be passed wherever a BleCallbackMarker is expected.
 */
public interface ConnectCallback extends BleCallbackMarker {
    /** 连接回调
     * @param mac the address of device
     * @param notifyUuid the uuid of notification
     * @param value the bytes of data
     * */
    void onCommandNotify(@NotNull String mac,@NotNull String notifyUuid,@NotNull byte[] value);

    /** 连接回调
     * @param mac the address of device
     * @param command the received command
     * @param value the received bytes
     * */
    void onCommandWriteOrRead(@NotNull String mac,@NotNull String command,@NotNull byte[] value);
    /**
     * Gets only the new MTU and no mac, unlike the other callbacks.
     */
    void onMtuChanged(int mtu);

}
