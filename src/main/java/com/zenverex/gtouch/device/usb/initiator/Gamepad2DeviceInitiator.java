/*
 * Initiator for the second-generation gamepad names. It updates the status object USBDeviceManager
 * already holds instead of creating a new one. It reads either the DFU version or the basic info,
 * and outside DFU mode it queries the mode with the V1 or V2 command set chosen by GCM version. It
 * overrides readBasicInfo so that the firmware field uses byte 11 alone when byte 12 is zero.
 */
package com.zenverex.gtouch.device.usb.initiator;

import android.util.Log;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.sdk.device.config.base.DevBasicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Gamepad 2 的初始化流程
 */
public class Gamepad2DeviceInitiator extends BaseDeviceInitiator {
    /**
     * Hides the inherited instance TAG within this class; readBasicInfo logs under it.
     */
    private static final String TAG = "BaseDeviceInitiator";

    public Gamepad2DeviceInitiator(String deviceName, @NonNull USBService usbService) {
        super(deviceName, usbService);
    }

    @Override
    public void updateDeviceInfo() {

        // Takes the manager's existing status object and mutates it, so any field this method does
        // not set keeps its earlier value.
        DeviceStatusInfo connectionInfo = USBDeviceManager.getConnectionInfo().statusInfo;

        boolean isDFU = deviceName.equalsIgnoreCase("nubia Gamepad 2_DFU");

        LogUtils.warn("BaseDeviceInitiator", "initUpdateDeviceInfo: isDFU=" + isDFU);
        List<FirmwareInfo> firmwareInfo = new ArrayList<>();
        // The fallback here is "0", used when basic info fails. A failed DFU read still yields
        // "0.0" from readDfuVersion.
        String mainFirmwareVer = "0";
        String gcmVer = "0.0";
        if (isDFU) {
            // DFU 模式下直接读取固件版本
            mainFirmwareVer = readDfuVersion();
        } else {
            DevBasicInfo GcmBaseInfo = readBasicInfo();
            if (GcmBaseInfo != null) {
                mainFirmwareVer = GcmBaseInfo.getFirmwareVer();      // rsp[12...11]
                gcmVer = GcmBaseInfo.getGcmVer(); // rsp[18...17]
            } else {
                mainFirmwareVer = "0";
            }
        }

        firmwareInfo.add(new FirmwareInfo("main", mainFirmwareVer, true));

        connectionInfo.setFirmwareInfo(firmwareInfo);
        connectionInfo.setFirmware(mainFirmwareVer);
        connectionInfo.setGcmVersion(gcmVer);
        if (!isDFU) {
            int mode = determineDeviceMode(gcmVer);
            // As in the default initiator, a non-positive mode leaves the previous mode on the
            // shared object untouched.
            if (mode > 0) connectionInfo.setMode(mode);
        }

        // Sends back the same object that was read from the manager at the start.
        USBDeviceManager.updateStatus(connectionInfo);
    }

    /**
     * Uses the same byte layout as the base version for the MAC, BT/USB, hardware, GCM and
     * production fields. Only the firmware field differs. The base's debug log of the parsed
     * object is skipped, although readBaseInfo still logs the raw reply.
     */
    @Override
    protected DevBasicInfo readBasicInfo() {
        // 读取
        final byte[] baseInfoData = readBaseInfo();
        if (baseInfoData != null) {
            DevBasicInfo devInfo = new DevBasicInfo();
            devInfo.setMac(String.format("", baseInfoData[1],
                    baseInfoData[2], baseInfoData[3], baseInfoData[4],
                    baseInfoData[5], baseInfoData[6])
            );
            // A zero in byte 12 selects the single-byte firmware form; any other value combines
            // bytes 12 and 11.
            if (baseInfoData[12] == 0x00) {
                devInfo.setFirmwareVer(String.format("", baseInfoData[11] & 0xFF));
            } else {
                devInfo.setFirmwareVer(String.format("", baseInfoData[12] & 0xFF) + String.format("", baseInfoData[11] & 0xFF));
            }
            Log.i(TAG, "getGcmBaseInfo: firmware ver=" + devInfo.getFirmwareVer());
            devInfo.setBtOrUsbVer((baseInfoData[10] & 0xFF) + "." + (baseInfoData[9] & 0xFF));
            devInfo.setHardwareVer((baseInfoData[8] & 0xFF) + "." + (baseInfoData[7] & 0xFF));
            devInfo.setGcmVer((baseInfoData[18] & 0xFF) + "." + (baseInfoData[17] & 0xFF));
            devInfo.setProductionData(Integer.valueOf(String.format("", baseInfoData[14]) +
                            String.format("", baseInfoData[13]),
                    16) + "" + String.format(Locale.CHINA, "", baseInfoData[15]) +
                    String.format(Locale.CHINA, "", baseInfoData[16]));
            return devInfo;
        }
        return null;
    }
}
