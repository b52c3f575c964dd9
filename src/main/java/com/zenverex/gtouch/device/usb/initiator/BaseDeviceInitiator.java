/*
 * Shared USB query helpers for the device initiators. Each read sends a command through the
 * USBService and reads up to 64 bytes back with a timeout. It checks the reply's marker byte and
 * retries up to three times before falling back to null, 0 or "0.0". readBaseInfo supplies the
 * 20-byte basic-info reply, which readBasicInfo, readMainFirmwareVersion and logBaseInfo slice
 * into fields, and determineDeviceMode picks the V1 or V2 mode query from a GCM version string.
 * The constructor also registers a listener with the GcmSdk singleton; on the first device-info
 * event it may start UsbUtils reading, then unregisters itself.
 */
package com.zenverex.gtouch.device.usb.initiator;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.device.gcm.GcmSdk;
import com.zenverex.gtouch.device.usb.USBService;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.device.utils.ModeParser;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.sdk.device.config.base.DevBasicInfo;
import com.zenverex.sdk.device.config.base.KeyModeV2Cfg;
import com.zenverex.sdk.gcm.GcmDevModeUtil;

import device.info.DeviceInfoEntity;
import com.zenverex.gtouch.device.DeviceStateListener;
import com.zenverex.gtouch.device.ConnectionStatus;

import java.util.Locale;

public abstract class BaseDeviceInitiator implements DeviceInitiator{

    /**
     * Base-class methods always log under this tag, even when called on a subclass, because each
     * subclass's static TAG only hides it inside that subclass's own code.
     */
    protected final String TAG = "BaseDeviceInitiator";

    /**
     * May be null despite the annotation, since the factory passes a nullable service straight
     * through; sendCommand and readData check it before every use.
     */
    protected USBService usbService;

    /**
     * Holds the lower-cased product name from the factory; subclasses compare it against product
     * names to decide whether the device is in DFU mode.
     */
    protected String deviceName;

    public BaseDeviceInitiator(String deviceName, @NonNull USBService usbService) {
        this.deviceName = deviceName;
        this.usbService = usbService;
        // Field initializers run before the constructor body, so deviceInfoListener is already
        // built when it is registered here.
        GcmSdk.Companion.getInstance().addConnectionListener(deviceInfoListener);
    }

    private final DeviceStateListener deviceInfoListener = new DeviceStateListener() {
        @Override
        public void onDeviceInfoAttached(@NonNull DeviceInfoEntity deviceInfoEntity) {
            LogUtil.d(TAG,"deviceInfoRep: " + deviceInfoEntity.toString());
            // Only modes 2, 3 and 4 can start the key read; any other mode goes straight to
            // unregistering.
            if(deviceInfoEntity.getMode() == 3 || deviceInfoEntity.getMode() == 2 || deviceInfoEntity.getMode() == 4) {
                LogUtil.d(TAG,"getDeviceMainModeV2: isGTouch");
                LogUtil.d(TAG,"getDeviceMainModeV2: "+deviceInfoEntity.getType());
                LogUtil.d(TAG,"getDeviceMainModeV2: "
                        + (usbService != null?"usbService is not null":"usbService is null"));
                // Both a matching type and a USB service are required before reading starts.
                if(deviceInfoEntity.isMatchingType()&&usbService != null) {
                    LogUtil.d(TAG,"getDeviceMainModeV2: isUSB start read GCM key");
                    UsbUtils.getInstance().startRead();
                }
            }
            // Unregisters after the first device-info event whatever its mode, so later events no
            // longer reach this listener.
            GcmSdk.Companion.getInstance().removeConnectionListener(this);
        }

        @Override
        public void onDeviceInfoDetached(@NonNull DeviceInfoEntity deviceInfoEntity) {
        }

        @Override
        public void onConnectionStatusChanged(@NonNull ConnectionStatus connectionStatus) {
        }
    };

    /**
     * Accepts only a reply whose first byte is 201 and whose length is exactly 20, returning null
     * after three misses. Masking with 0xFF turns the signed byte into 0–255, so 0xC9 (−55 as a
     * byte) matches 201. An empty reply throws on index 0; the catch logs it and the loop moves to
     * the next attempt.
     */
    protected final byte[] readBaseInfo(){
        for (int i = 0; i<3; i++){
            try {
                if(sendCommand(new byte[]{0x01, 0x01})){
                    byte[] baseInfoData = readData(64, 500);
                    if ((baseInfoData[0] & 0xFF) == 201 && baseInfoData.length == 20){
                        logBaseInfo(baseInfoData);
                        return baseInfoData;
                    }
                } else {
                    // A failed write waits 10 ms before the next attempt, while a reply that fails
                    // the check retries at once.
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "Failed to getBaseInfoData error:" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * The command byte −113 is 0x8F, and the reply must echo it as 143 unsigned in byte 0. Bytes 1
     * and 2 become "major.minor", so a reply 8F 01 05 gives "1.5". After three misses the method
     * returns "0.0".
     */
    protected String readDfuVersion(){
        for (int i = 0; i<3; i++){
            byte[] versionCmd = {-113};
            try {
                if(sendCommand(versionCmd)){
                    byte[] requestDfuVersionResult = readData(64, 500);
                    if ((requestDfuVersionResult[0] & 0xFF) == 143 && requestDfuVersionResult.length >= 3){
                        return (requestDfuVersionResult[1] & 0xFF) + "." + (requestDfuVersionResult[2] & 0xFF);
                    } else {
                        LogUtil.w(TAG, "Failed to get ver code,read data:" + BleUtil.joinBytes(requestDfuVersionResult, " "));
                    }
                } else {
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "Failed to get dfu iap ver,error:" + e.getMessage());
            }
        }
        return "0.0";
    }

    /**
     * Unlike the other readers, a successful write whose parsed mode is not positive returns 0 at
     * once instead of retrying. Only failed writes and exceptions lead to further attempts.
     */
    protected final int readDeviceMode() {
        for (int i = 0; i < 3; i++) {
            byte[] getModeCmd = new byte[]{};
            try {
                if (sendCommand(getModeCmd)) {

                    var allData = readData(64, 1000);

                    int mode = ModeParser.parseMode(allData);
                    if (mode > 0) {
                        LogUtil.i(TAG, "get mode success,mode:" + mode);
                        // For mode 3 a follow-up command is sent and its result ignored; the
                        // caller still receives 3.
                        if (mode == 3) {
                            byte[] changeModeCmd = new byte[]{};
                            sendCommand(changeModeCmd);
                        }
                        return mode;
                    } else {
                        return 0;
                    }
                } else {
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "Failed to get mode,error:" + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Same flow as readDeviceMode, but the query and set commands come from GcmDevModeUtil.
     */
    protected final int readDeviceModeV2() {
        for (int i = 0; i < 3; i++) {
            byte[] getModeCmd = GcmDevModeUtil.INSTANCE.getModeV2CMD_Query();
            try {
                if (sendCommand(getModeCmd)) {

                    var allData = readData(64, 1000);
                    int mode = ModeParser.parseMode(allData);
                    if (mode > 0) {
                        LogUtil.i(TAG, "get mode success,mode:" + mode);
                        if (mode == 3) {
                            // The set command is built from KeyModeV2Cfg(3, 2); the return value
                            // is still the queried mode 3, not a re-read one.
                            byte[] changeModeCmd = GcmDevModeUtil.INSTANCE.getModeV2CMD_Set(new KeyModeV2Cfg(mode,2));
                            sendCommand(changeModeCmd);
                        }
                        return mode;
                    } else {
                        return 0;
                    }
                } else {
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "Failed to get mode,error:" + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Each call issues a fresh basic-info request, and the method returns null when that request
     * fails. Gamepad2DeviceInitiator overrides this method.
     */
    protected DevBasicInfo readBasicInfo() {
        final byte[] baseInfoData = readBaseInfo();
        if (baseInfoData != null) {
            DevBasicInfo devInfo = new DevBasicInfo();
            devInfo.setMac(String.format("", baseInfoData[1],
                    baseInfoData[2], baseInfoData[3], baseInfoData[4],
                    baseInfoData[5], baseInfoData[6]));
            // Each version pair stores the minor number first, so bytes 11 = 0x03 and 12 = 0x01
            // give firmware "1.3". The same layout holds for bytes 9–10 (BT/USB), 7–8 (hardware)
            // and 17–18 (GCM).
            devInfo.setFirmwareVer((baseInfoData[12] & 0xFF) + "." + (baseInfoData[11] & 0xFF));
            devInfo.setBtOrUsbVer((baseInfoData[10] & 0xFF) + "." + (baseInfoData[9] & 0xFF));
            devInfo.setHardwareVer((baseInfoData[8] & 0xFF) + "." + (baseInfoData[7] & 0xFF));
            devInfo.setGcmVer((baseInfoData[18] & 0xFF) + "." + (baseInfoData[17] & 0xFF));
            devInfo.setProductionData(Integer.valueOf(String.format("", baseInfoData[14]) +
                            String.format("", baseInfoData[13]),
                    16) + "" + String.format(Locale.CHINA, "", baseInfoData[15]) +
                    String.format(Locale.CHINA, "", baseInfoData[16]));
            LogUtil.d(TAG, "getGcmBaseInfo:" + devInfo);
            return devInfo;
        }
        return null;
    }

    /**
     * The marker is checked at index 1, not 0, and the version comes from bytes 2 and 3. A reply
     * xx 9F 02 04 passes, since 0x9F is 159 unsigned, and gives "2.4".
     */
    protected String readSlaveFirmwareVersion(){
        for (int i=0;i<3;i++){
            try {
                if(sendCommand(new byte[]{})){
                    byte[] hcVerResult = readData(64, 500);
                    if ((hcVerResult[1] & 0xFF) == 159 && hcVerResult.length >= 4){
                        return (hcVerResult[2] & 0xFF) + "." + (hcVerResult[3] & 0xFF);
                    }
                } else {
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "Failed to get hcVer,error:" + e.getMessage());
            }
        }
        return "0.0";
    }

    /**
     * Sends its own basic-info request and reads the same byte pair as the firmware field in
     * readBasicInfo, byte 12 as major and byte 11 as minor; returns "0.0" when readBaseInfo gives
     * null.
     */
    protected String readMainFirmwareVersion() {
        final byte[] baseInfoData = readBaseInfo();
        if (baseInfoData != null) {
            byte[] mainFirmwareVerValue = {baseInfoData[11], baseInfoData[12]};
            return (mainFirmwareVerValue[1] & 0xFF) + "." + (mainFirmwareVerValue[0] & 0xFF);
        } else {
            return "0.0";
        }
    }

    /**
     * Uses the same reply check and layout as readSlaveFirmwareVersion (159 at index 1, version in
     * bytes 2 and 3), with three attempts and "0.0" as the fallback.
     */
    protected String readPdFirmwareVersion(){
        for (int i = 0;i<3;i++) {
            try {
                if (sendCommand(new byte[]{})){
                    byte[] pdVerResult = readData(64, 500);
                    if ((pdVerResult[1] & 0xFF) == 159 && pdVerResult.length >= 4){
                        return (pdVerResult[2] & 0xFF) + "." + (pdVerResult[3] & 0xFF);
                    }
                } else {
                    Thread.sleep(10);
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "Failed to get pdVer,error:" + e.getMessage());
            }
        }
        LogUtil.d(TAG,"" + "0.0");
        return "0.0";
    }

    /**
     * Builds a debug log line only. It indexes up to byte 19, which the 20-byte length check in
     * readBaseInfo guarantees.
     */
    private void logBaseInfo(byte[] baseInfoData) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        for (int i = 0; i < baseInfoData.length; i++) {
            sb.append(String.format("", baseInfoData[i] & 0xFF));
        }
        sb.append("\n数据解析\n蓝牙地址:")
                .append(String.format("", baseInfoData[1],
                        baseInfoData[2], baseInfoData[3], baseInfoData[4],
                        baseInfoData[5], baseInfoData[6])).append("")
                .append(String.format(Locale.CHINA, "", baseInfoData[8], baseInfoData[7])).append("")
                .append(String.format(Locale.CHINA, "", baseInfoData[10], baseInfoData[9])).append("")
                .append(String.format(Locale.CHINA, "", baseInfoData[12], baseInfoData[11])).append("")
                .append(Integer.valueOf(String.format("", baseInfoData[14]) +
                                String.format("", baseInfoData[13]),
                        16)).append("")
                .append(String.format(Locale.CHINA, "", baseInfoData[15])).append(String.format(Locale.CHINA, "", baseInfoData[16])).append("")
                .append(String.format(Locale.CHINA, "", baseInfoData[18], baseInfoData[17])).append(String.format(Locale.CHINA, "", baseInfoData[19]));
        LogUtil.d(TAG,sb.toString());
    }

    /**
     * Returns false without writing when there is no service; callers treat this as a failed write
     * and retry after 10 ms.
     */
    protected boolean sendCommand(byte[] commands) {
        if (usbService != null) {
            return usbService.writeData(commands);
        }
        return false;
    }

    /**
     * A comparison result of zero or more selects readDeviceModeV2. A negative result, or an
     * exception from VersionUtils, uses readDeviceMode.
     */
    protected int determineDeviceMode(String gcmVer) {
        int compareResult;
        try {
            // 比较 GCM 版本，判断使用哪个模式获取方法
            compareResult = VersionUtils.compareVersion(gcmVer, "02.00");
        } catch (Exception e) {
            LogUtil.w(TAG, "getDeviceMainMode has error:" + e.getMessage());
            return readDeviceMode();
        }
        if (compareResult >= 0) {
            return  readDeviceModeV2();  // 使用 V2 模式获取方法
        } else {
            return readDeviceMode();  // 使用 V1 模式获取方法
        }
    }

    /**
     * With no service it returns a zero-filled array of the requested length, so the callers'
     * marker checks fail and they retry instead of getting null.
     */
    protected byte[] readData(int length,int timeoutMillis){
        if(usbService ==null){
            LogUtil.w(TAG,"Read data fail usbService is null");
            return new byte[length];
        }
        return usbService.readDataTimeout(length,timeoutMillis);
    }
}
