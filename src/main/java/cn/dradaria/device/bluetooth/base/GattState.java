/*
 * Lists the connection lifecycle stages, from idle through ready to error.
 */
package cn.dradaria.device.bluetooth.base;

/**
 * 连接状态
 */
public enum GattState {
    IDLE,
    CLOSING,
    CONNECTING,
    CONNECTED,
    READY,
    DISCONNECTING,
    ERROR,
}
