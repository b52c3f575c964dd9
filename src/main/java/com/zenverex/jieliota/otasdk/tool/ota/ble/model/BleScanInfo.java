package com.zenverex.jieliota.otasdk.tool.ota.ble.model;

/**
 * What one BLE scan result carried besides the device: its signal strength and raw advertising
 * record.
 */
public class BleScanInfo {
    private final int rssi;
    private final byte[] rawData;

    public BleScanInfo(int rssi, byte[] rawData) {
        this.rssi = rssi;
        this.rawData = rawData;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
