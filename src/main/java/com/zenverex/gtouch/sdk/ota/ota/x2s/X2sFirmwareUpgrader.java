/*
 * Writes new firmware to a USB-attached controller in up to three parts: main, slave and PD. Each
 * part comes from a bin file listed in otaInfo's firmware data list, and is written only when that
 * file exists and isNeedUpgradeFirmware asks for it. upgradeFirmware counts the parts to write,
 * then runs main and slave in an order that depends on whether the device is already in DFU mode,
 * with PD always last. Every abort follows an onError(7) from the failing writer, and full success
 * ends with onResult(true). Each mode change sends a command, waits, and reconnects on a helper
 * thread while the worker sits in waitForCompletion; the helper's listener calls unblock on
 * attach, on detach or when the connect call fails. The fields totalSteps and currentStep drive
 * progress, and reconnecting lets the USB state listener cut a wait short.
 */
package com.zenverex.gtouch.sdk.ota.ota.x2s;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.ota.ByteArrayUtil;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState.FirmwareDataBean;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class X2sFirmwareUpgrader extends com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader {
    private static final String TAG = "a";

    /**
     * Gates the failure logs in the write loops; as a compile-time true, those logs always run.
     */
    private static final boolean DEBUG_ENABLED = true;

    private static final int VID_NUBIA = 1356;
    private static final int PID_GAMEPAD = 3302;
    private static final int PID_DFU = 1452;
    private static final int PID_GAMEPAD_ALT = 1596;
    private static final int MODE_NONE = 0;
    private static final int MODE_HID = 1;
    /**
     * Sent by switchToDfu to a device in application mode, which is then reconnected under the DFU
     * product name.
     */
    private static final byte[] SWITCH_TO_DFU_COMMAND = {0x03, 0x01};
    private static final byte[] SWITCH_TO_APP_COMMAND = {0x03, (byte) 0xFF};
    /**
     * Sent by switchToHid only when the status mode reads 3, before reconnecting under the gamepad
     * product name.
     */
    private static final byte[] SWITCH_TO_HID_COMMAND = {0x09, 0x03};
    /**
     * The three type strings are matched case-insensitively against getType of both the firmware
     * data entries and the device's firmware info entries.
     */
    private static final String MAIN_FIRMWARE_TYPE = "main";
    private static final String SLAVE_FIRMWARE_TYPE = "slave";
    private static final String PD_FIRMWARE_TYPE = "pd";
    /**
     * Added to the byte offset of each main-firmware frame, so offset 0 is written at this address
     * and offset 64 at 0x5040.
     */
    private static final long BASE_ADDRESS = 0x5000;
    private static final int ACK_OK_STATUS = 0x9E;
    private static final int SLAVE_WRITE_HEADER = 0x20;
    /**
     * Largest payload per frame in writeFirmwareData; a 1000-byte image goes out as 31 full frames
     * plus one 8-byte frame.
     */
    private static final int CHUNK_SIZE = 32;

    private static final int CMD_ACK_VERIFY = 0x82;
    private static final int WRITE_ACK = 0x80;
    private static final int WRITE_END_ACK = 0x83;
    private static final int CMD_ERASE_SLAVE = 0x8F;
    private static final int ERASE_ACK = 0x81;


    private static final int CMD_PD_ERASE = 0xA0;


    /**
     * Number of parts that need writing, counted once in upgradeFirmware; it is the divisor of
     * every progress value.
     */
    private int totalSteps;
    /**
     * Raised by each upgrade step just before it writes, so during a write it is the 1-based index
     * of the current part among totalSteps.
     */
    private int currentStep;
    /**
     * Set only for the span of delayWhileReconnecting; the listener reads it to decide whether a
     * detach should release the waiting worker.
     */
    private boolean reconnecting;

    public X2sFirmwareUpgrader(@NonNull Context context, FirmwareUpdateInfo2 info, OtaCallback rc) {
        super(context, info, rc);
    }


    private void registerUsbListener() {
        USBDeviceManager.addListener(usbStateListener);
    }

    /**
     * Runs while the upgrade is active, registered and removed by run.
     */
    USBDeviceManager.Listener usbStateListener = new USBDeviceManager.Listener("X2sOTA") {
        @Override
        public void onStateChanged(@NonNull USBDeviceManager.ConnectionState2 info) {
            LogUtil.i(TAG, "watch wrap:" + info);
            // A USB connection that no longer reports isGcmConnected counts as the device dropping
            // off during a mode switch.
            if (info.connectType == USBDeviceManager.ConnectType.USB && !info.isGcmConnected()) {
                // Clearing the flag before unblock means one detach releases at most one wait.
                if (reconnecting) {
                    reconnecting = false;
                    unblock();
                }
            }
        }

        @Override
        public void onStatusChanged(DeviceStatusInfo info) {

        }
    };


    /**
     * Returns true at once if the gamepad is already connected. Otherwise, if a USB device with
     * the gamepad product name is present but not yet connected, it connects on a helper thread
     * and reports whether the gamepad is connected afterwards.
     */
    private boolean switchToApplication() {
        USBDeviceManager.ConnectionState2 info = USBDeviceManager.getConnectionInfo();
        LogUtil.i(TAG, "switchDeviceToApplication current pid:" + info.productId + " vid:" + info.vendorId + " target pid:" + PID_GAMEPAD + " ,vid:" + VID_NUBIA);
        boolean isX2Connected = isGamepadConnected();
        if (isX2Connected) {
            LogUtil.i(TAG, "switchDeviceToApplication: isX2Connected");
            return true;
        }
        if (info.connectType == USBDeviceManager.ConnectType.USB && !info.isGcmConnected()) {
            LogUtil.i(TAG, "switchDeviceToApplication: pid vid " + info.productId + " " + info.vendorId);
            String productName = info.getProductName();
            if (productName.equalsIgnoreCase("Nubia Gamepad")) {
                // connectToGamepad calls unblock on every outcome, so this wait cannot miss its
                // release from that path.
                new Thread(() -> connectToGamepad(info)).start();
                waitForCompletion();
                // The result is read fresh from USBDeviceManager rather than taken from the
                // connect call.
                return isGamepadConnected();
            }
        }
        LogUtil.i(TAG, "switchDeviceToApplication：false");
        return false;
    }

    /**
     * Succeeds only from a connected USB device. A device already in DFU mode returns true; a
     * connected gamepad is told to switch, then reconnected under the DFU product name. Any other
     * state returns false.
     */
    private boolean switchToDfu() {
        USBDeviceManager.ConnectionState2 info = USBDeviceManager.getConnectionInfo();
        if (info.connectType == USBDeviceManager.ConnectType.USB && info.isGcmConnected()) {
            if (isDfuConnected()) {
                return true;
            } else {
                String productName = info.getProductName();
                if (productName.equalsIgnoreCase("Nubia Gamepad")) {
                    sendCommand(SWITCH_TO_DFU_COMMAND);
                    // Up to 2 seconds for the device to leave; the state listener ends this early
                    // if it detaches.
                    delayWhileReconnecting(2 * 1000);
                    // The connect must run on another thread because this thread blocks in
                    // waitForCompletion until reconnectDfu calls unblock.
                    new Thread(this::reconnectDfu).start();
                    waitForCompletion();
                    return isDfuConnected();
                }
            }
        }
        return false;
    }

    /**
     * The slave and PD writes need the controller in application mode with status mode MODE_HID,
     * so application mode is established first.
     */
    private boolean switchToHid() {
        boolean isSwitchDeviceToApplication = switchToApplication();
        if (!isSwitchDeviceToApplication) {
            LogUtil.i(TAG, "switchDeviceToHID failure to switchDeviceToApplication");
            return false;
        }
        int mode = USBDeviceManager.getConnectionInfo().getStatusInfo().getMode();
        switch (mode) {
            case MODE_HID:
                return true;
            // Mode 3 is the only other value this method can convert; every other mode returns
            // false without sending anything.
            case 3:
                sendCommand(SWITCH_TO_HID_COMMAND);
                delayWhileReconnecting(2 * 1000);
                new Thread(this::reconnectHidDevice).start();
                waitForCompletion();
                boolean success2 = isGamepadConnected();
                if (!success2) {
                    LogUtil.w(TAG, "switchDeviceToHID failure to connect hid device");
                    return false;
                }
                // After reconnecting, the mode is read again, so a device that comes back in a
                // mode other than MODE_HID still fails.
                return USBDeviceManager.getConnectionInfo().getStatusInfo().getMode() == MODE_HID;
            default:
                LogUtil.w(TAG, "switchDeviceToHID mode:" + mode);
                return false;
        }
    }

    private void unregisterUsbListener() {
        USBDeviceManager.removeListener(usbStateListener);
    }

    /**
     * The listener is registered before super.run and removed after it, so it is present for the
     * whole upgrade that the base run drives.
     */
    @Override
    public void run() {
        registerUsbListener();
        // USBDeviceManager.enabled is held false for the duration of super.run and set back to
        // true once it returns normally.
        USBDeviceManager.enabled = false;
        super.run();
        USBDeviceManager.enabled = true;
        unregisterUsbListener();
    }


    /**
     * Returns true without touching the device when no main upgrade is needed. Otherwise it writes
     * through DFU, then reconnects the gamepad.
     */
    private boolean upgradeMainFirmware(String firmwareDir, boolean isNeedUpgradeMainFirmware) {
        LogUtil.i(TAG, "upgradeMainFirmware,isNeedUpgradeMainFirmware:" + isNeedUpgradeMainFirmware);
        if (!isNeedUpgradeMainFirmware) return true;
        // Incremented before the write so the progress formula in sendMainFirmware sees this
        // part's index.
        currentStep++;
        boolean writeMainFirmwareComplete = writeMainFirmware(firmwareDir);
        if (!writeMainFirmwareComplete) {
            return false;
        }
        // Allows up to 30 seconds for the device to restart after the DFU write; a detach seen by
        // the listener ends the wait early.
        delayWhileReconnecting(1000 * 30L);
        // The outcome of the reconnection is only logged; the method returns true once the write
        // itself succeeded.
        reconnectAfterDfu();
        return true;
    }

    /**
     * The PD write is tried twice, with up to 5 s between attempts. Only a second failure reports
     * onError.
     */
    private boolean upgradePdFirmware(String firmwareDir, boolean isNeedUpPDFirmware) {
        // Unlike the main and slave paths, writePdFirmware does not call onError, so the single
        // report happens here after the second failure.
        LogUtil.i(TAG, "upgradePDFirmware,isNeedUpPDFirmware:" + isNeedUpPDFirmware);
        if (!isNeedUpPDFirmware) {
            return true;
        }
        // Counted once even when the write is retried, so the retry restarts progress within the
        // same step.
        currentStep++;
        boolean firstWrite = writePdFirmware(firmwareDir);
        if (!firstWrite) {
            delayWhileReconnecting(5 * 1000L);
            boolean secondWrite = writePdFirmware(firmwareDir);
            if (!secondWrite) {
                if (callback != null) {
                    callback.onError(7);
                }
                return false;
            }
        }
        // A USB reset follows only a successful write, from either attempt.
        UsbUtils.getInstance().resetUsb(context);

        return true;
    }

    /**
     * Returns the first entry whose type matches case-insensitively, or null when none does.
     */
    private FirmwareDataBean getTargetFirmwareDataBean(String targetFirmwareType) {
        FirmwareDataBean targetFirmwareDataBean = null;
        for (FirmwareDataBean firmwareDataBean : otaInfo.getFirmwareDataList()) {
            if (targetFirmwareType.equalsIgnoreCase(firmwareDataBean.getType())) {
                targetFirmwareDataBean = firmwareDataBean;
                break;
            }
        }
        return targetFirmwareDataBean;
    }

    /**
     * A device whose otaInfo display name equals the DFU product name always takes the main image,
     * without checking the file or the version.
     */
    private boolean isNeedUpgradeMainFirmware(String firmwareFilePath) {
        if (Objects.equals(otaInfo.getDisplayName(), "Nubia USB DFU")) {
            return true;
        }
        return isNeedUpgradeFirmware(firmwareFilePath, MAIN_FIRMWARE_TYPE);
    }

    /**
     * Each failure path reports onError(7) before returning false, so upgradeMainFirmware only
     * needs to stop.
     */
    private boolean writeMainFirmware(String firmwareDir) {
        boolean isSwitchDeviceToDfu = switchToDfu();
        if (!isSwitchDeviceToDfu) {
            LogUtil.i(TAG, "Upgrade failed,switch device to dfu failed");
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        byte[] firmwareBytes = loadFirmware(firmwareDir, MAIN_FIRMWARE_TYPE);
        if (firmwareBytes == null) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        // When otaInfo.getProgress() returns 1, the loaded bytes are replaced by the output of
        // ByteArrayUtil.asBytes before erasing and sending.
        if (otaInfo.getProgress() == 1) {
            LogUtil.i(TAG, "Decrypt firmware");
            firmwareBytes = ByteArrayUtil.asBytes(firmwareBytes);
        }
        // One second of waiting between the switch to DFU and the erase command.
        waitForCompletion(1000);
        boolean isEraseFlashSuccess = eraseFlash();
        if (!isEraseFlashSuccess) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        boolean isSentDataComplete = sendMainFirmware(firmwareBytes);
        if (!isSentDataComplete && callback != null) {
            callback.onError(7);
        }
        return isSentDataComplete;
    }

    /**
     * Sends a 2-byte frame and accepts a reply whose byte 1 is 0x9E and byte 2 is 0; a null reply,
     * or an exception from the write or read, gives false.
     */
    private boolean sendEnterCommand() {
        boolean success = false;
        byte[] enterFrameData = new byte[]{0x20, (byte) 0x9E};
        byte[] readBytes;
        try {
            sendCommand(enterFrameData);
            readBytes = receiveResponse(64, 2000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write ease slave firmware command error,stop update. Error:" + e);
            return false;
        }
        if (readBytes != null) {
            // HID-mode replies carry the echoed command at index 1 and the status at index 2, one
            // byte later than the DFU-mode replies read by eraseFlash and sendMainFirmware.
            int cmdAck = readBytes[1] & 0xFF;
            int result = readBytes[2] & 0xFF;
            if (cmdAck == 0x9E && result == 0x00) {
                success = true;
            }
        }
        if (!success) {
            LogUtil.w(TAG, "Write ease slave firmware command error,stop update.\nWrite data:" + StringUtil.bytesToHexString(enterFrameData) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
        }
        return success;
    }

    /**
     * Switches to HID mode, loads the slave image, sends the enter command twice with one second
     * between, then streams the image with type byte 0x20. Each failure reports onError(7).
     */
    private boolean writeSlaveFirmware(String firmwareDir) {

        boolean isSwitchDeviceToHID = switchToHid();
        if (!isSwitchDeviceToHID) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        boolean success = false;
        byte[] firmwareBytes = loadFirmware(firmwareDir, SLAVE_FIRMWARE_TYPE);
        if (firmwareBytes == null) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        // Here the ByteArrayUtil.asBytes transform is chosen by otaInfo.getRetryCount() being 1,
        // not by getProgress as in writeMainFirmware.
        if (otaInfo.getRetryCount() == 1) {
            firmwareBytes = ByteArrayUtil.asBytes(firmwareBytes);
        }
        boolean isEraseFlashSuccess = sendEnterCommand();
        if (!isEraseFlashSuccess) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        // The second enter command is sent only after the first one has been acknowledged and a
        // one-second wait has passed.
        waitForCompletion(1000);
        isEraseFlashSuccess = sendEnterCommand();
        if (!isEraseFlashSuccess) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        // The type byte 0x20 goes into byte 0 of every data frame and of the end frame.
        success = this.writeFirmwareData(firmwareBytes, (byte) 0x20);
        if (!success && callback != null) {
            callback.onError(7);
        }
        return success;
    }

    /**
     * Like sendEnterCommand, but with 0xA0 as the first frame byte; the reply must echo 0x9E with
     * status 0.
     */
    private boolean erasePdFlash() {
        boolean success = false;
        byte[] eraseFrameData = new byte[]{(byte) 0xA0, (byte) 0x9E};
        byte[] readBytes;
        try {
            sendCommand(eraseFrameData);
            readBytes = receiveResponse(64, 2000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write erase slave firmware command error,stop upgrade. Error:" + e);
            return false;
        }
        if (readBytes != null) {
            int cmdAck = readBytes[1] & 0xFF;
            int result = readBytes[2] & 0xFF;
            if (cmdAck == 0x9E && result == 0x00) {
                success = true;
            }
        }
        if (!success) {
            LogUtil.w(TAG, "Write erase pd firmware command error,stop upgrade.\nWrite data:" + StringUtil.bytesToHexString(eraseFrameData) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
        }
        return success;
    }

    /**
     * Failures here only return false. The caller retries once and then reports onError itself.
     */
    private boolean writePdFirmware(String firmwareDir) {
        // Switching to HID mode is repeated on each attempt, so a retry from upgradePdFirmware
        // reconnects first if needed.
        boolean isSwitchDeviceToHID = switchToHid();
        if (!isSwitchDeviceToHID) {
            LogUtil.i(TAG, "upPdFirmware: isSwitchDeviceToOta false");
            return false;
        }
        boolean success = false;
        byte[] firmwareBytes = loadFirmware(firmwareDir, PD_FIRMWARE_TYPE);
        if (firmwareBytes == null) {
            LogUtil.i(TAG, "upPdFirmware: firmwareBytes null");
            return false;
        }
        // Pad the PD image with 0xFF up to a multiple of 512 bytes
        final int oldLength = firmwareBytes.length;
        // Example: a 1000-byte image leaves rest 488, so 24 bytes of 0xFF are appended to reach
        // 1024. A 512-byte or empty image has rest 0 and is left unchanged.
        final int rest = oldLength % 512;
        if (rest != 0) {
            int appendLength = 512 - rest;
            byte[] appendBytes = new byte[appendLength];
            Arrays.fill(appendBytes, (byte) 0xFF);
            // The padding is sent as data and also counted in the end-frame checksum computed by
            // writeFirmwareData.
            firmwareBytes = BitConverter.Concat(new byte[][]{firmwareBytes, appendBytes});
            LogUtil.i(TAG, "upPdFirmware old firmwareBytes.length:" + oldLength + ",firmwareBytes.length % 512:" + rest + ",append length:" + appendLength + ",new firmwareBytes.length:" + firmwareBytes.length);
        }
        boolean isEraseFlashSuccess = erasePdFlash();
        if (!isEraseFlashSuccess) {
            LogUtil.i(TAG, "upPdFirmware: eraseFlashSuccess null");
            return false;
        }
        // PD frames use 0xA0 as the type byte, matching the erase command.
        success = this.writeFirmwareData(firmwareBytes, (byte) 0xA0);
        if (!success) {
            LogUtil.i(TAG, "upPdFirmware: writeFirmwareComplete false");
        }
        return success;
    }

    /**
     * Builds a 64-byte DFU erase frame with fixed header bytes and zero padding. Success needs a
     * reply whose byte 0 echoes 0x81 and byte 1 is 0.
     */
    private boolean eraseFlash() {
        byte[] data = new byte[64];
        data[0] = (byte) 0x81;
        data[1] = 0;
        data[2] = 0;
        data[3] = 0x50;
        data[4] = 0;
        data[5] = 0;
        boolean success = false;
        byte[] readBytes;
        try {
            sendCommand(data);
            readBytes = receiveResponse(64, 2000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write erase command error,stop updata. Error:" + e.toString());
            return false;
        }
        if (readBytes != null) {
            // DFU-mode replies put the echoed command at index 0 and the status at index 1.
            int cmdAck = readBytes[0] & 0xFF;
            int result0 = readBytes[1] & 0xFF;
            if (cmdAck == 0x81 && result0 == 0x00) {
                success = true;
            }
        }
        if (!success) {
            LogUtil.w(TAG, "Write erase command error,stop updata." + "Write data:" + StringUtil.bytesToHexString(data) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
        }
        return success;
    }

    @Override
    protected void upgradeFirmware(String firmwareDir) {
        LogUtil.i(TAG, "start update");
        // All three checks run before anything is written, so totalSteps is final before the first
        // progress value is computed.
        boolean isNeedUpgradeMain = isNeedUpgradeMainFirmware(firmwareDir);
        boolean isNeedUpgradeSlave = isNeedUpgradeFirmware(firmwareDir, SLAVE_FIRMWARE_TYPE);
        boolean isNeedUpgradePd = isNeedUpgradeFirmware(firmwareDir, PD_FIRMWARE_TYPE);
        if (isNeedUpgradeMain) {
            totalSteps++;
        }
        if (isNeedUpgradeSlave) {
            totalSteps++;
        }
        if (isNeedUpgradePd) {
            totalSteps++;
        }
        // A controller already in DFU mode takes the main firmware first
        if (isDfuConnected()) {
            // From DFU mode the main image can be written at once; the slave write afterwards
            // needs application mode, which switchToHid reaches through switchToApplication.
            if (!upgradeMainFirmware(firmwareDir, isNeedUpgradeMain)) {
                LogUtil.i(TAG, "upgradeFirmware upgradeMainFirmware failure,abort upgrade");
                return;
            }
            if (!upgradeSlaveFirmware(firmwareDir, isNeedUpgradeSlave)) {
                LogUtil.i(TAG, "upgradeFirmware upgradeSlaveFirmware failure,abort upgrade");
                return;
            }
        } else {
            // From application mode the slave goes first, since it needs HID mode, and the later
            // main write switches the device to DFU itself.
            if (!upgradeSlaveFirmware(firmwareDir, isNeedUpgradeSlave)) {
                LogUtil.i(TAG, "upgradeFirmware upgradeSlaveFirmware failure,abort upgrade");
                return;
            }
            if (!upgradeMainFirmware(firmwareDir, isNeedUpgradeMain)) {
                LogUtil.i(TAG, "upgradeFirmware upgradeMainFirmware failure,abort upgrade");
                return;
            }
        }
        // PD is attempted only after main and slave have both succeeded or been skipped.
        if (!upgradePdFirmware(firmwareDir, isNeedUpgradePd)) {
            LogUtil.i(TAG, "upgradeFirmware upgradePDFirmware failure,abort upgrade");
            return;
        }
        // Reached only when every needed part was written, so onResult(true) is never sent after
        // an onError from this sequence.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * Returns false when the data list is null, has no entry of this type, or names a file missing
     * from firmwareDir. Otherwise it returns true unless both versions are present and compare
     * equal.
     */
    private boolean isNeedUpgradeFirmware(String firmwareDir, String targetFirmwareType) {
        boolean isNeedUpgrade = true;
        List<FirmwareDataBean> targetFirmwareInfoList = otaInfo.getFirmwareDataList();
        // A null list is treated as nothing to upgrade, so that part adds no step.
        if (targetFirmwareInfoList == null) {
            LogUtil.w(TAG, "isNeedUpgradeFirmware targetFirmwareInfoList empty");
            return false;
        }
        FirmwareDataBean targetFirmwareDataBean = null;
        for (FirmwareDataBean firmwareDataBean : targetFirmwareInfoList) {
            if (targetFirmwareType.equalsIgnoreCase(firmwareDataBean.getType())) {
                targetFirmwareDataBean = firmwareDataBean;
                break;
            }
        }
        if (targetFirmwareDataBean == null) {
            LogUtil.w(TAG, "isNeedUpgradeFirmware false targetFirmwareDataBean == null,firmwareType == " + targetFirmwareType);
            return false;
        }
        String firmwareFileName = targetFirmwareDataBean.getBin_file();
        File firmwareFile = new File(firmwareDir, firmwareFileName);
        boolean isFileExist = firmwareFile.exists();
        if (!isFileExist) {
            LogUtil.w(TAG, "isNeedUpgradeFirmware false firmwareFile not exists: " + firmwareFileName);
            return false;
        }

        FirmwareInfo dfuFwInfo = null;

        for (FirmwareInfo info : otaInfo.getFirmwareInfoList()) {
            if (targetFirmwareType.equalsIgnoreCase(info.getType())) {
                dfuFwInfo = info;
                break;
            }
        }

        // With no device-side entry for this type, or an empty version on either side, the default
        // of true stands and the part is written.
        if (dfuFwInfo != null && dfuFwInfo.getVer() != null) {
            String dfuVersion = dfuFwInfo.getVer();
            String targetVersion = targetFirmwareDataBean.getVer();
            if (!TextUtils.isEmpty(dfuVersion) && !TextUtils.isEmpty(targetVersion)) {
                try {
                    int compared = VersionUtils.compareVersion(dfuVersion, targetVersion);
                    // Any difference counts, so a target version older than the device's also
                    // triggers a write.
                    isNeedUpgrade = compared != 0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A version string that compareVersion cannot parse as numbers forces the
                    // upgrade.
                    return true;
                }
            }
        }
        return isNeedUpgrade;
    }

    /**
     * Returns true without a step when no slave upgrade is needed. On success it waits 1.5
     * seconds, then resets USB.
     */
    private boolean upgradeSlaveFirmware(String firmwareDir, boolean isNeedUpSlaveFirmware) {
        LogUtil.i(TAG, "upgradeSlaveFirmware,isNeedUpSlaveFirmware:" + isNeedUpSlaveFirmware);
        if (!isNeedUpSlaveFirmware) return true;

        boolean writeFirmwareCompleted;
        // Incremented before writing so writeFirmwareData computes progress for this part.
        currentStep++;
        writeFirmwareCompleted = writeSlaveFirmware(firmwareDir);
        if (!writeFirmwareCompleted) {
            return false;
        }
        long delayTime = 1500L;
        waitForCompletion(delayTime);

        // The reset comes after the wait, so the device has time to finish before USB is reset.
        UsbUtils.getInstance().resetUsb(context);
        return true;
    }

    // While set, a detached controller ends the wait early
    private void delayWhileReconnecting(long time) {
        // The flag is cleared after the wait on both the timeout and the early-release path, so a
        // later detach does not release an unrelated wait.
        reconnecting = true;
        waitForCompletion(time);
        reconnecting = false;
    }

    /**
     * Returns null when no entry of this type exists or when readFirmwareFile returns null; all
     * callers treat null as a failure.
     */
    private byte[] loadFirmware(String firmwareDir, String targetFirmwareType) {
        FirmwareDataBean targetFirmwareDataBean = getTargetFirmwareDataBean(targetFirmwareType);
        if (targetFirmwareDataBean == null) {
            LogUtil.w(TAG, "loadFirmware false firmwareDataBean == null,firmwareType == " + targetFirmwareType);
            return null;
        }
        String firmwareFileName = targetFirmwareDataBean.getBin_file();
        File firmwareFile = new File(firmwareDir, firmwareFileName);
        return readFirmwareFile(firmwareFile);
    }

    /**
     * Streams an image in frames of up to CHUNK_SIZE bytes, checking each reply, then sends an end
     * frame with a byte-sum checksum. Any bad reply or exception returns false at once.
     */
    private boolean writeFirmwareData(byte[] firmwareBytes, byte firmwareType) {
        if (firmwareBytes == null) return false;
        byte cmdType = (byte) firmwareType;
        int sentSize = 0;
        // The do-while sends at least one frame, even for an empty image.
        do {
            int curPackDataSize = Math.min(firmwareBytes.length - sentSize, CHUNK_SIZE);
            // Five header bytes: type, 0x90, payload length, then the offset in two bytes.
            byte[] writeFrameData = new byte[curPackDataSize + 5];
            writeFrameData[0] = cmdType;
            writeFrameData[1] = (byte) 0x90;
            writeFrameData[2] = (byte) (curPackDataSize);
            // Only the low 16 bits of the offset go into the frame, little-endian; offset 320
            // becomes 0x40, 0x01.
            writeFrameData[3] = (byte) ((sentSize) & 0xFF);
            writeFrameData[4] = (byte) ((sentSize >> 8) & 0xFF);
            try {
                System.arraycopy(firmwareBytes, sentSize, writeFrameData, 5, curPackDataSize);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int cmdAck;
            int result;
            try {
                sendCommand(writeFrameData);
                byte[] readBytes = receiveResponse(64, 2000);
                boolean writeVerifySuccess = false;
                if (readBytes != null) {
                    cmdAck = readBytes[1] & 0xFF;
                    result = readBytes[2] & 0xFF;
                    if (cmdAck == 0x90 && result == 0x00) {
                        writeVerifySuccess = true;
                    }
                }
                if (!writeVerifySuccess) {
                    if (DEBUG_ENABLED) {
                        LogUtil.w(TAG, "Write slave firmware error，stop write." + " \nWrite data:" + StringUtil.bytesToHexString(writeFrameData) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    }
                    return false;
                }
            } catch (Exception e) {
                if (DEBUG_ENABLED) {
                    LogUtil.w(TAG, "Write slave firmware error，stop write." + " error:" + e);
                }
                e.printStackTrace();
                return false;
            }
            sentSize += curPackDataSize;
            // Finished parts count in whole shares, and the current part adds its share, truncated
            // to tenths. Example: totalSteps 2, currentStep 2, half sent gives 50.0 + 250/10 =
            // 75.0.
            float mainFwPct = (currentStep - 1) / (float) totalSteps * 1000 / 10f + (int) ((float) sentSize / firmwareBytes.length * 1000 / totalSteps) / 10f;
            mainFwPct = (Math.round(mainFwPct * 10.0) / 10f);
            if (callback != null) {
                callback.onProgress(mainFwPct);
            }
        } while (sentSize < firmwareBytes.length);

        // Sum of the unsigned bytes, including any padding; bytes 0x01 and 0xFF give 256, sent as
        // 00 01 00 00.
        long endCheckSum = 0;
        for (byte b : firmwareBytes) {
            endCheckSum = endCheckSum + (b & 0xFF);
        }
        // The end frame is a fixed 64 bytes: type, 0x93, 0x04, then the checksum little-endian,
        // with zeros after it.
        byte[] endFrameData = new byte[64];
        endFrameData[0] = cmdType;
        endFrameData[1] = (byte) 0x93;
        endFrameData[2] = (byte) 0x04;
        endFrameData[3] = (byte) (endCheckSum & 0xFF);
        endFrameData[4] = (byte) (endCheckSum >> 8 & 0xFF);
        endFrameData[5] = (byte) (endCheckSum >> 16 & 0xFF);
        endFrameData[6] = (byte) (endCheckSum >> 24 & 0xFF);
        try {
            sendCommand(endFrameData);

            byte[] readBytes = receiveResponse(64, 2000);
            boolean verifySuccess = false;
            if (readBytes != null) {
                int cmdAck = readBytes[1] & 0xFF;
                int result = readBytes[2] & 0xFF;
                // Success requires the reply to echo 0x93 at index 1 with status 0 at index 2.
                if (cmdAck == 0x93 && result == 0x00) {
                    verifySuccess = true;
                }
            }
            if (DEBUG_ENABLED) {
                if (!verifySuccess) {
                    LogUtil.w(TAG, "Write slave firmware finish error，stop write." + "\nWrite data:" + StringUtil.bytesToHexString(endFrameData) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                }
            }
            return verifySuccess;
        } catch (Exception e) {
            if (DEBUG_ENABLED) {
                LogUtil.w(TAG, "Write slave firmware verify error，stop write." + " error:" + e);
            }
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns null when the file is missing or an IOException is thrown. The buffer is sized from
     * available() and filled by a single read call.
     */
    private byte[] readFirmwareFile(File file) {
        byte[] dataArray = null;

        if (!file.exists()) {
            return null;
        }

        try {
            boolean isFileExist = file.exists();
            if (isFileExist) {
                FileInputStream input = new FileInputStream(file);
                // The log reports the value from available(), which is also the length of the
                // returned array.
                int binSize = input.available();
                byte[] byteArray = new byte[binSize];
                input.read(byteArray);
                input.close();
                LogUtil.i(TAG, "getBin size:" + binSize);
                dataArray = byteArray;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "getBin error:" + e.toString());
        }
        return dataArray;
    }

    /**
     * DFU-mode counterpart of writeFirmwareData: frames carry an absolute 4-byte address, replies
     * are checked at index 0 and 1, and the end frame uses 0x83. It returns false on the first bad
     * reply or exception.
     */
    private boolean sendMainFirmware(byte[] firmwareBytes) {
        if (firmwareBytes == null) return false;

        int sendednum = 0;
        int curPackDataSize = 0;
        byte[] data;
        do {
            curPackDataSize = Math.min(firmwareBytes.length - sendednum, 32);
            // Example: at offset 64 the address is 0x5040, written as 40 50 00 00.
            long address = sendednum + BASE_ADDRESS;
            // Six header bytes: WRITE_ACK, the payload length, then the address little-endian.
            data = new byte[curPackDataSize + 6];
            data[0] = (byte) WRITE_ACK;
            data[1] = (byte) (curPackDataSize & 0xFF);
            data[2] = (byte) (address & 0xFF);
            data[3] = (byte) (address >> 8 & 0xFF);
            data[4] = (byte) (address >> 16 & 0xFF);
            data[5] = (byte) (address >> 24 & 0xFF);
            try {
                System.arraycopy(firmwareBytes, sendednum, data, 6, curPackDataSize);
            } catch (Exception e) {
                LogUtil.w(TAG, "分包错误：sendednum:" + sendednum + " curPackDataSize:" + curPackDataSize + "\n" + e.getMessage());
                return false;
            }

            try {
                // Calls UsbUtils.writeData directly; sendCommand wraps the same call.
                UsbUtils.getInstance().writeData(data);
                byte[] readBytes = receiveResponse(64, 2000);
                boolean writeVerifySuccess = false;
                if (readBytes != null) {
                    // Each data frame is accepted only when the reply echoes 0x80 with status 0.
                    int cmdOp = readBytes[0] & 0xFF;
                    int result = readBytes[1] & 0xFF;
                    if (cmdOp == 0x80 && result == 0x00) {
                        writeVerifySuccess = true;
                    }
                }
                if (!writeVerifySuccess) {
                    if (DEBUG_ENABLED) {
                        LogUtil.w(TAG, "Write data error，stop write. " + "Write data:" + StringUtil.bytesToHexString(data) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (DEBUG_ENABLED) {
                    LogUtil.w(TAG, "Write data error，stop write. " + "error:" + e.toString());
                }
                return false;
            }
            sendednum += curPackDataSize;

            // Same progress formula as writeFirmwareData, based on the bytes acknowledged so far.
            float mainFwPct = (currentStep - 1) / (float) totalSteps * 1000 / 10f + (int) ((float) sendednum / firmwareBytes.length * 1000 / totalSteps) / 10f;
            mainFwPct = (Math.round(mainFwPct * 10.0) / 10f);
            if (callback != null) {
                callback.onProgress(mainFwPct);
            }

        } while (sendednum < firmwareBytes.length);

        // 结束帧
        long endCheckSum = 0;
        for (byte b : firmwareBytes) {
            endCheckSum = endCheckSum + (b & 0xFF);
        }
        // The 64-byte end frame holds 0x83, a zero byte, then the 4-byte checksum little-endian,
        // with zeros after it.
        data = new byte[64];
        data[0] = (byte) 0x83;
        data[1] = 0;
        data[2] = (byte) (endCheckSum & 0xFF);
        data[3] = (byte) (endCheckSum >> 8 & 0xFF);
        data[4] = (byte) (endCheckSum >> 16 & 0xFF);
        data[5] = (byte) (endCheckSum >> 24 & 0xFF);
        try {
            sendCommand(data);
            byte[] readBytes = receiveResponse(64, 2000);
            boolean verifySuccess = false;
            if (readBytes != null) {
                // The end frame is accepted only when the reply echoes 0x83 at index 0 with status
                // 0 at index 1.
                int st = readBytes[0] & 0xFF;
                int ver = readBytes[1] & 0xFF;
                if (st == 0x83 && ver == 0x00) {
                    verifySuccess = true;
                }
            }
            if (!verifySuccess) {
                LogUtil.w(TAG, "Write end data error." + "Write data:" + StringUtil.bytesToHexString(data) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write verify error，stop write." + " Error:" + e.toString());
            return false;
        }

        return true;
    }

    /**
     * Runs on a helper thread. Attach, detach and an immediate connect failure all call unblock,
     * so the waiting worker is released in each case.
     */
    private void connectToGamepad(USBDeviceManager.ConnectionState2 connectionState) {
        boolean isConnect = UsbUtils.getInstance().connectDevice(context, connectionState.usbHidDevice, new UsbHidDeviceListener() {
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                unblock();
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                unblock();
            }
        });
        // When connectDevice returns false, the listener is not relied on and the wait is released
        // here.
        if (!isConnect) {
            unblock();
        }
        LogUtil.i(TAG, "switchDeviceToApplication:isConnect " + isConnect);
    }

    /**
     * Used after the main write to reconnect the controller by its gamepad product name; every
     * outcome calls unblock.
     */
    private void reconnectGamepad() {
        boolean success = UsbUtils.getInstance().connectByProductName(context, "Nubia Gamepad", new UsbHidDeviceListener() {
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                unblock();
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                LogUtil.w(TAG, "The upgrade is complete, but the reconnection fails");
                unblock();
            }
        });
        if (!success) {
            LogUtil.w(TAG, "The upgrade is complete, but the controller cannot be reconnected");
            unblock();
        }
    }

    /**
     * Reconnects by the DFU product name after the DFU switch command; attach, detach and connect
     * failure each call unblock.
     */
    private void reconnectDfu() {
        boolean success = UsbUtils.getInstance().connectByProductName(context, "Nubia USB DFU", new UsbHidDeviceListener() {
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                unblock();
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                unblock();
            }
        });
        if (!success) {
            unblock();
        }
    }

    /**
     * Same pattern as reconnectGamepad, used after the HID switch command in switchToHid.
     */
    private void reconnectHidDevice() {
        boolean success = UsbUtils.getInstance().connectByProductName(context, "Nubia Gamepad", new UsbHidDeviceListener() {
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                unblock();
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                unblock();
            }
        });
        if (!success) {
            unblock();
        }
    }

    /**
     * True only for a connected USB device whose product name equals the DFU name, ignoring case.
     */
    private boolean isDfuConnected() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        return connectionState.connectType == USBDeviceManager.ConnectType.USB &&
        connectionState.isGcmConnected() && connectionState.getProductName().equalsIgnoreCase("Nubia USB DFU");
    }

    /**
     * Blocks the worker until reconnectGamepad calls unblock.
     */
    private void reconnectAfterDfu() {
        LogUtil.i(TAG, "reConnect dfu complete reConnect device");
        new Thread(this::reconnectGamepad).start();
        waitForCompletion();
    }

    private void sendCommand(byte[] data) {
        UsbUtils.getInstance().writeData(data);
    }

    /**
     * Asks UsbUtils for a 64-byte read with the given timeout; every caller treats a null result
     * as a failed reply.
     */
    private byte[] receiveResponse(int length, int timeout) {
         return UsbUtils.getInstance().readData(length, timeout);
    }

    /**
     * Same check as isDfuConnected, but against the gamepad product name.
     */
    private boolean isGamepadConnected() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        return connectionState.connectType == USBDeviceManager.ConnectType.USB &&
                connectionState.isGcmConnected() && connectionState.getProductName().equalsIgnoreCase("Nubia Gamepad");
    }
}
