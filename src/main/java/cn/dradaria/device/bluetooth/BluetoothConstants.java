/*
 * Holds one shared placeholder string in Bluetooth address format.
 */
package cn.dradaria.device.bluetooth;

import org.jetbrains.annotations.NotNull;

/**
 * 蓝牙相关常量定义
 */
public final class BluetoothConstants {
    @NotNull
    public static final String PLACEHOLDER_ADDRESS = "99:99:99:99:99";
}
