package com.zenverex.gtouch.sdk.entity;

/**
 * The connected pad as the device handlers report it: name, type, firmware version and whether it
 * is in DFU (update) mode.
 */
public class DeviceInfo {
    private String deviceName;
    private String deviceType;
    private String deviceVer;
    private boolean DFUMode;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVer() {
        return deviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public boolean isDFUMode() {
        return DFUMode;
    }

    public void setDFUMode(boolean DFUMode) {
        this.DFUMode = DFUMode;
    }

    @Override
    public String toString() {
        return "DeviceInfo{deviceName='" + deviceName + "', deviceType='" + deviceType + "', deviceVer='" + deviceVer + "', DFUMode=" + DFUMode + "}";
    }
}
