package cn.dradaria.device.bluetooth.base;

import org.jetbrains.annotations.NotNull;

/**
 * from and to are plain ints, and nothing here ties them to GattState.
 */
public interface GattStateListener {
    /**
     * 蓝牙连接状态是回调
     *
     * @param mac the device's mac address
     */
    void onStateChanged(@NotNull String mac, int from, int to);
}
