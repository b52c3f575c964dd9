/*
 * Fallback initiator for any product name the factory does not match. It reads either the DFU
 * version or the 20-byte basic info. It then builds a new DeviceStatusInfo with one "main"
 * firmware entry and the GCM version, and pushes it to USBDeviceManager. Outside DFU mode it also
 * queries the device mode, with V1 or V2 chosen from the GCM version.
 */
package com.zenverex.gtouch.device.usb.initiator;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.sdk.device.config.base.DevBasicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的设备初始化流程
 */
public class DefaultDeviceInitiator extends BaseDeviceInitiator {
    private static final String TAG = "DefaultDeviceInitiator";

    public DefaultDeviceInitiator(String deviceName, @NonNull USBService usbService) {
        super(deviceName, usbService);
    }

    @Override
    public void updateDeviceInfo() {
        boolean isDFU = deviceName.toUpperCase().endsWith("");
        String mainFirmwareVer = "0.0";
        // gcmVer stays "0.0" in DFU mode or when readBasicInfo returns null.
        String gcmVer = "0.0";
        List<FirmwareInfo> firmwareInfo = new ArrayList<>();
        if(isDFU){
            mainFirmwareVer = readDfuVersion();
        }else{
            DevBasicInfo GcmBaseInfo = readBasicInfo();
            LogUtil.d(TAG, "initUpdateDeviceInfo: GcmBaseInfo.isNull = "+(GcmBaseInfo==null));
            if(GcmBaseInfo != null){
                mainFirmwareVer = GcmBaseInfo.getFirmwareVer();
                gcmVer = GcmBaseInfo.getGcmVer();
            }
        }

        LogUtil.d(TAG, "initUpdateDeviceInfo: mainFV="
                +mainFirmwareVer
                +", gcmV="+gcmVer
        );
        DeviceStatusInfo deviceStatusInfo = new DeviceStatusInfo();
        deviceStatusInfo.setFirmware(mainFirmwareVer);
        firmwareInfo.add(new FirmwareInfo("main",mainFirmwareVer,true));
        deviceStatusInfo.setFirmwareInfo(firmwareInfo);
        deviceStatusInfo.setGcmVersion(gcmVer);
        if(!isDFU){
            // The mode is set only when positive, so a 0 from a failed query leaves setMode
            // uncalled.
            int mode =  determineDeviceMode(gcmVer);
            if(mode > 0) deviceStatusInfo.setMode(mode);
        }
        // A new status object is sent each time, unlike Gamepad2DeviceInitiator, which mutates the
        // manager's existing one.
        USBDeviceManager.updateStatus(deviceStatusInfo);
    }
}
