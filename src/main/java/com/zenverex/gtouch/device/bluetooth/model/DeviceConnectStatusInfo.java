/*
 * Summarises one controller's connection, built from either a Bluetooth DeviceWrap or a USB
 * ConnectionState2, and renders it through toString with readable state and type names. Each
 * source constructor fills the fields only for a connected device. Otherwise every field keeps its
 * Java default.
 */
package com.zenverex.gtouch.device.bluetooth.model;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.usb.USBDeviceManager;

public class DeviceConnectStatusInfo {

    /**
     * Used when the Bluetooth link type is DOUBT; toString shows it as DOUBT:-1.
     */
    public static final int CONNECT_TYPE_DOUBT = -1;
    public static final int CONNECT_TYPE_BLUETOOTH = 1;
    public static final int CONNECT_TYPE_USB = 2;

    public static final int CONNECTION_STATE_DISCONNECTED = 0;
    public static final int CONNECTION_STATE_CONNECTED = 1;

    private int connectionState;//手柄连接状态，已连接1，已断开0
    private int connectType;//手柄连接方式，蓝牙1，USB2
    private String deviceName;//手柄名字
    private String deviceType;//手柄类型
    private boolean gcmConnected;//蓝牙为BLE连接时为true，USB时由设备提供

    public DeviceConnectStatusInfo() {

    }

    private String connectTypeToString() {
        switch (connectType) {
            case CONNECT_TYPE_BLUETOOTH:
                return "BLUETOOTH";
            case CONNECT_TYPE_USB:
                return "USB";
            default:
                // Also reached by the default 0 left by the no-argument constructor or by an
                // unconnected source, which prints DOUBT:0.
                return "DOUBT:" + connectType;
        }
    }

    private String connectionStateToString() {
        switch (connectionState) {
            case CONNECTION_STATE_DISCONNECTED:
                return "DISCONNECTED";
            case CONNECTION_STATE_CONNECTED:
                return "CONNECTED";
            default:
                return "UNKNOWN:" + connectionState;
        }
    }

    public int getConnectType() {
        return connectType;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isGcmConnected() {
        return gcmConnected;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGcmConnected(boolean gcmConnected) {
        this.gcmConnected = gcmConnected;
    }

    @Override
    public String toString() {
        return "DeviceConnectStatusInfo{" +
                "connectionState=" + connectionStateToString() +
                ", connectType=" + connectTypeToString() +
                ", deviceName=" + deviceName +
                ", deviceType=" + deviceType +
                ", gcmConnected=" + gcmConnected +
                '}';
    }

    public DeviceConnectStatusInfo(BTDeviceManager.DeviceWrap deviceWrap) {
        // A null wrap or ConnectType.NOT leaves connectionState at 0 (DISCONNECTED) and
        // connectType at 0, both names null and gcmConnected false.
        if (deviceWrap != null && deviceWrap.connectType != BTDeviceManager.ConnectType.NOT) {
            this.connectionState = CONNECTION_STATE_CONNECTED;
            // DOUBT maps to -1. Every other type that passed the check, BLE included, counts as
            // Bluetooth.
            this.connectType = deviceWrap.connectType == BTDeviceManager.ConnectType.DOUBT ? CONNECT_TYPE_DOUBT : CONNECT_TYPE_BLUETOOTH;
            this.deviceName = deviceWrap.getDeviceName();
            this.deviceType = deviceWrap.getDisplayName();
            // True only for BLE, so a DOUBT link reports as connected but with this flag false.
            this.gcmConnected = deviceWrap.connectType == BTDeviceManager.ConnectType.BLE;
        }
    }

    public DeviceConnectStatusInfo(USBDeviceManager.ConnectionState2 connectionState) {
        // A null state, or any type other than ConnectType.USB, gives the same all-default object
        // as the Bluetooth constructor does.
        if (connectionState != null && connectionState.connectType == USBDeviceManager.ConnectType.USB) {
            this.connectionState = CONNECTION_STATE_CONNECTED;
            this.connectType = CONNECT_TYPE_USB;
            this.deviceName = connectionState.getProductName();
            // Here deviceType holds the product name key, whereas the Bluetooth constructor puts
            // the display name in it.
            this.deviceType = connectionState.getProductNameKey();
            this.gcmConnected = connectionState.isGcmConnected();
        }
    }

}
