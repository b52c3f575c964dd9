/*
 * Initiator for devices reporting main, slave and PD firmware. When the isDFU check holds it reads
 * only the DFU version. When only the PD DFU check holds it reads nothing and keeps every
 * fallback. Otherwise it queries the mode and reads the main and slave versions, plus the PD
 * version for one product name. Everything goes into a new DeviceStatusInfo with three firmware
 * entries, which is pushed to USBDeviceManager.
 */
package com.zenverex.gtouch.device.usb.initiator;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.utils.ModeParser;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主、从、PD 三个固件的设备初始化流程
 */
public class PdDeviceInitiator extends BaseDeviceInitiator {

    public PdDeviceInitiator(String deviceName, @NonNull USBService usbService) {
        super(deviceName, usbService);
    }

    /**
     * Sends 9, 0 and expects 9 echoed in byte 0. When byte 1 is 0x01 it sends another command,
     * repeats the query, and parses the new reply only if that reply also starts with 9; otherwise
     * the attempt is spent. Any other byte 1 value is parsed directly. Write results are ignored,
     * and −1 follows three failed attempts.
     */
    private int queryMode() {
        for (int i = 0; i < 3; i++) {
            final byte[] getModeCMD = new byte[]{9, 0x00};
            try {
                sendCommand(getModeCMD);
                byte[] getModeResult = readData(64, 500);
                if ((getModeResult[0] & 0xFF) == 9) {
                    if ((getModeResult[1] & 0xFF) == 0x01) {
                        sendCommand(new byte[]{});
                        sendCommand(getModeCMD);
                        getModeResult = readData(64, 500);
                        if ((getModeResult[0] & 0xFF) == 9) {
                            return ModeParser.parseMode(getModeResult);
                        }
                    } else {
                        return ModeParser.parseMode(getModeResult);
                    }
                } else {
                    // With no TAG of its own, this class logs under the inherited base tag.
                    LogUtil.w(TAG, "Failed to get mode,read data:" + BleUtil.joinBytes(getModeResult, " "));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public void updateDeviceInfo() {
        String mainFirmwareVer = "0.0";
        String slaveFirmwareVer = "0.0";
        String pdFirmwareVer = "0.0";
        int mode = -1;
        boolean isDFU = deviceName.endsWith("");
        boolean isPDDFU = deviceName.equals("") || deviceName.equalsIgnoreCase("Peldetra PD DFU");
        if (isDFU) {
            mainFirmwareVer = readDfuVersion();
        } else if (!isPDDFU) {
            mode = queryMode();
            mainFirmwareVer = readMainFirmwareVersion();
            slaveFirmwareVer = readSlaveFirmwareVersion();
            // The PD version is read only for this one name, compared ignoring case; every other
            // name reports "0.0".
            if (deviceName.equalsIgnoreCase("Nubia Gamepad")) {
                pdFirmwareVer = readPdFirmwareVersion();
            }
        }
        DeviceStatusInfo deviceStatusInfo = new DeviceStatusInfo();
        // mode may be −1 and is set unconditionally. No GCM version is set here, unlike
        // G8Initiator, which sets a fixed one.
        deviceStatusInfo.setMode(mode);
        deviceStatusInfo.setFirmware(mainFirmwareVer);
        deviceStatusInfo.setBleVer(slaveFirmwareVer);
        // 创建 firmwareInfo 列表
        List<FirmwareInfo> firmwareInfo = new ArrayList<>();
        firmwareInfo.add(new FirmwareInfo("main", mainFirmwareVer, true));
        firmwareInfo.add(new FirmwareInfo("slave", slaveFirmwareVer, true));
        firmwareInfo.add(new FirmwareInfo("", pdFirmwareVer, true));

// 设置 firmwareInfo 到 deviceStatusInfo 中
        deviceStatusInfo.setFirmwareInfo(firmwareInfo);

        USBDeviceManager.updateStatus(deviceStatusInfo);
    }
}
