/*
 * Holds a controller's reported status: its mode, version strings, main and slave battery levels,
 * bilateral online flags and a firmware list. Strings start empty, gcmVersion starts at "0.0" and
 * mode at -1. The firmware list is created lazily, and setFirmwareDataBean keeps at most one entry
 * per firmware type, using FirmwareInfo equality on type alone.
 */
package com.zenverex.gtouch.device.bluetooth.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手柄状态信息
 */

public class DeviceStatusInfo {

    /**
     * These are firmware type names; FirmwareInfo equality depends only on such a type string.
     */
    public static final String FIRMWARE_TYPE_MAIN = "main";
    public static final String FIRMWARE_TYPE_PD = "pd";
    public static final String FIRMWARE_TYPE_SLAVE = "slave";

    private int mode = -1;//手柄模式
    private String hardware = "";//硬件版本
    private String bleVer = "";//ble模块固件版本
    private String firmware = "";//固件版本
    private String gcmVersion = "0.0";//gcm版本
    private int battery;//手柄电量，0-100
    /**
     * Stored and returned as the same array reference, so a caller's later changes to the array
     * show up here.
     */
    private int[] additionalBatteryLevelArray;//多级电池电量
    private int slaveBattery;//手柄从机电池电量
    private boolean bilateralDeviceState;//手柄两个从机在线状态
    private boolean bilateralDeviceStateChanged;//手柄两个从机在线状态是否有变化
    /**
     * Null until setFirmwareInfo or setFirmwareDataBean runs, so getFirmwareInfo can return null.
     */
    private List<FirmwareInfo> firmwareInfo;

    public DeviceStatusInfo() {
    }

    public String getBleVer() {
        return bleVer;
    }

    public int getBattery() {
        return battery;
    }

    public int[] getAdditionalBatteryLevelArray() {
        return additionalBatteryLevelArray;
    }

    public String getBatteryStr() {
        // Both 0 and anything above 100 give an empty string: 0 gives "", 100 gives "100%" and 101
        // gives "".
        if (battery > 0 && battery <= 100) {
            return battery + "%";
        }
        return "";
    }

    public String getFirmware() {
        return firmware;
    }

    public String getGcmVersion() {
        return gcmVersion;
    }

    public String getHardware() {
        return hardware;
    }

    public int getMode() {
        return mode;
    }

    public int getSlaveBattery() {
        return slaveBattery;
    }

    /**
     * Unlike getBatteryStr there is no upper bound: 150 gives "150%", while 0 or below gives "".
     */
    public String getSlaveBatteryStr() {
        if (slaveBattery > 0) {
            return slaveBattery + "%";
        }
        return "";
    }

    public boolean isBilateralDeviceState() {
        return bilateralDeviceState;
    }

    public boolean isBilateralDeviceStateChanged() {
        return bilateralDeviceStateChanged;
    }

    public void setBleVer(String bleVer) {
        this.bleVer = bleVer;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setAdditionalBatteryLevelArray(int[] additionalBatteryLevelArray) {
        this.additionalBatteryLevelArray = additionalBatteryLevelArray;
    }

    public void setBilateralDeviceState(boolean bilateralDeviceState) {
        this.bilateralDeviceState = bilateralDeviceState;
    }

    public void setBilateralDeviceStateChanged(boolean bilateralDeviceStateChanged) {
        this.bilateralDeviceStateChanged = bilateralDeviceStateChanged;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setGcmVersion(String gcmVersion) {
        this.gcmVersion = gcmVersion;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSlaveBattery(int slaveBattery) {
        this.slaveBattery = slaveBattery;
    }

    public List<FirmwareInfo> getFirmwareInfo() {
        return firmwareInfo;
    }

    /**
     * The list is kept, not copied, and setFirmwareDataBean and removeFirmwareDataBean later
     * change it in place, so it must be modifiable.
     */
    public void setFirmwareInfo(List<FirmwareInfo> firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    public void setFirmwareDataBean(FirmwareInfo dataBeen) {

        if (firmwareInfo == null) {
            firmwareInfo = new ArrayList<>();
        }
        // contains and indexOf use FirmwareInfo.equals, which matches on type only. Adding
        // main/1.2 while main/1.0 is present replaces the old entry at the same index and keeps
        // the list order. An entry with a new type is appended.
        if (firmwareInfo.contains(dataBeen)) {
            firmwareInfo.set(firmwareInfo.indexOf(dataBeen), dataBeen);
        } else {
            firmwareInfo.add(dataBeen);
        }
    }

    public void removeFirmwareDataBean(FirmwareInfo dataBeen) {

        if (firmwareInfo == null) {
            return;
        }

        // Removes the first entry with the same type, whatever its version, and does nothing if no
        // entry matches.
        firmwareInfo.remove(dataBeen);
    }

    @Override
    public String toString() {
        return "DeviceStatusInfo{" +
                "mode=" + mode +
                ", hardware='" + hardware + '\'' +
                ", bleVer='" + bleVer + '\'' +
                ", firmware='" + firmware + '\'' +
                ", battery=" + battery +
                ", additionalBatteryLevelArray=" + Arrays.toString(additionalBatteryLevelArray) +
                ", slaveBattery=" + slaveBattery +
                ", bilateralDeviceState=" + bilateralDeviceState +
                ", bilateralDeviceStateChanged=" + bilateralDeviceStateChanged +
                ", firmwareInfo=" + firmwareInfo +
                '}';
    }
}
