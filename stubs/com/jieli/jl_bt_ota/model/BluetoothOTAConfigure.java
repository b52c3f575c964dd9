// Stand-in for the JieLi jl_bt_ota library's OTA options (library not served): the chained setters
// the upgraders call, read back by the OTA manager stand-in.
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private int priority;
    private boolean needChangeMtu;
    private int mtu = 20;
    private boolean useReconnect;
    private int reconnectIntervalMs;
    private boolean useFastConnect;
    private boolean useAuthDevice = true;
    private String firmwareFilePath;

    public BluetoothOTAConfigure setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public BluetoothOTAConfigure setNeedChangeMtu(boolean needChangeMtu) {
        this.needChangeMtu = needChangeMtu;
        return this;
    }

    public BluetoothOTAConfigure setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) {
        this.useReconnect = useReconnect;
        return this;
    }

    public BluetoothOTAConfigure setReconnectIntervalMs(int reconnectIntervalMs) {
        this.reconnectIntervalMs = reconnectIntervalMs;
        return this;
    }

    public BluetoothOTAConfigure setUseFastConnect(boolean useFastConnect) {
        this.useFastConnect = useFastConnect;
        return this;
    }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) {
        this.useAuthDevice = useAuthDevice;
        return this;
    }

    public BluetoothOTAConfigure setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isNeedChangeMtu() {
        return needChangeMtu;
    }

    public int getMtu() {
        return mtu;
    }

    public boolean isUseReconnect() {
        return useReconnect;
    }

    public int getReconnectIntervalMs() {
        return reconnectIntervalMs;
    }

    public boolean isUseFastConnect() {
        return useFastConnect;
    }

    public boolean isUseAuthDevice() {
        return useAuthDevice;
    }

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }
}
