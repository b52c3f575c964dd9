/*
 * Initiator for the device names the factory routes here. Outside DFU mode it queries the mode and
 * then reads the main, slave and PD firmware versions, each as a separate request; in DFU mode it
 * reads only the DFU version. The results, with "0.0" or −1 wherever nothing was read, go into a
 * new DeviceStatusInfo. That object carries three firmware entries and a fixed GCM version, and is
 * pushed to USBDeviceManager.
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

public class G8Initiator extends BaseDeviceInitiator {
    private static final String TAG = "G8Initiator";

    public G8Initiator(String deviceName, @NonNull USBService usbService) {
        super(deviceName, usbService);
    }

    @Override
    public void updateDeviceInfo() {
        String mainFirmwareVer = "0.0";
        String slaveFirmwareVer = "0.0";
        String pdFirmwareVer = "0.0";
        int mode = -1;
        // DFU mode is detected by exact name, ignoring case, because the factory passes the name
        // lower-cased.
        boolean isDFU = deviceName.equalsIgnoreCase("Peldetra Shadow Blade Gamepad 2 USB DFU");
        if (!isDFU){
            mode = queryMode();
            mainFirmwareVer = readMainFirmwareVersion();
            slaveFirmwareVer = readSlaveFirmwareVersion();
            pdFirmwareVer = readPdFirmwareVersion();
        } else {
            mainFirmwareVer = readDfuVersion();
        }

        LogUtil.d(TAG, "initUpdateDeviceInfo: mainFirmwareVer=" + mainFirmwareVer
                +", slaveFirmwareVer="+slaveFirmwareVer
                + ", pdFirmwareVer=" + pdFirmwareVer);

        DeviceStatusInfo deviceStatusInfo = new DeviceStatusInfo();
        // mode stays −1 in DFU mode or after three failed queries. It is set unconditionally,
        // unlike the default initiator, which skips non-positive modes.
        deviceStatusInfo.setMode(mode);
        deviceStatusInfo.setFirmware(mainFirmwareVer);
        deviceStatusInfo.setBleVer(slaveFirmwareVer);
        // The GCM version is fixed here rather than read from the device.
        deviceStatusInfo.setGcmVersion("1.0");

        // 创建 firmwareInfo 列表
        List<FirmwareInfo> firmwareInfo = new ArrayList<>();
        firmwareInfo.add(new FirmwareInfo("main", mainFirmwareVer, true));
        firmwareInfo.add(new FirmwareInfo("slave", slaveFirmwareVer, true));
        firmwareInfo.add(new FirmwareInfo("", pdFirmwareVer, true));

// 设置 firmwareInfo 到 deviceStatusInfo 中
        deviceStatusInfo.setFirmwareInfo(firmwareInfo);

        USBDeviceManager.updateStatus(deviceStatusInfo);
    }

    /**
     * Accepts a reply whose first byte is 9. If byte 1 is 0x01, it sends one more command and
     * parses the second reply without checking its marker; otherwise it parses the first reply.
     * Write results are ignored. Any other first byte, or an exception, uses up an attempt, and −1
     * follows three failures.
     */
    private int queryMode() {
        for (int i = 0; i < 3; i++) {
            final byte[] getModeCMD = new byte[]{};
            try {
                sendCommand(getModeCMD);
                byte[] getModeResult = readData(64, 500);
                if ((getModeResult[0] & 0xFF) == 9) {
                    if((getModeResult[1] & 0xFF) == 0x01 ){
                        LogUtil.d(TAG, "");
                        getModeResult = new byte[]{};
                        sendCommand(getModeResult);
                        getModeResult = readData(64, 500);
                        return ModeParser.parseMode(getModeResult);
                    }
                    return ModeParser.parseMode(getModeResult);
                } else {
                    LogUtil.w(TAG, "Failed to get mode,read data:" + BleUtil.joinBytes(getModeResult, " "));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
