/*
 * Drives a firmware update of a USB HID controller that can carry up to three images, typed main,
 * slave and pd in the firmware data list. The update thread picks the images whose versions differ
 * from the device's. It then moves the device between a normal ID pair and an OTA ID pair as each
 * image needs, and streams each image in acknowledged packets through the UsbUtils singleton.
 * Connects run on helper threads while the update thread blocks in waitForCompletion, and
 * listeners or failed connects release it through unblock. currentStep and firmwareCount turn
 * per-image progress into one overall percentage.
 */
package com.zenverex.gtouch.sdk.ota.ota.g8;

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
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader;
import com.zenverex.gtouch.sdk.ota.utils.RetryUtils;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * currentStep and firmwareCount are set only inside upgradeFirmware and read by the three writers,
 * so a writer must not run before upgradeFirmware has counted the images.
 */
public class G8FirmwareUpdater extends BaseOtaUpgrader {

    private static final String TAG = "a";

    /**
     * Passes the context, update info and callback to the base class; the context, otaInfo and
     * callback fields used below come from there.
     */
    public G8FirmwareUpdater(@NonNull Context context, FirmwareUpdateInfo2 otaInfo, OtaCallback callback) {
        super(context, otaInfo, callback);
    }


    /**
     * Watches connection changes from USBDeviceManager for the whole update, but only acts while
     * reconnecting is true, that is during the timed wait inside waitAndReconnect.
     */
    USBDeviceManager.Listener deviceListener = new USBDeviceManager.Listener("G8PDOTA") {
        @Override
        public void onStatusChanged(DeviceStatusInfo status) {

        }

        @Override
        public void onStateChanged(USBDeviceManager.ConnectionState2 state) {
            LogUtil.d(TAG, "watch:" + state.toString());
            // A USB state arriving during that wait clears the flag first, so a second event
            // cannot call unblock again, and then ends the wait early instead of letting it run to
            // its timeout.
            if (state.connectType == USBDeviceManager.ConnectType.USB && reconnecting) {
                reconnecting = false;
                unblock();
            }
        }
    };

    /**
     * True only between the two assignments in waitAndReconnect; read by deviceListener whenever
     * USBDeviceManager reports a state.
     */
    private boolean reconnecting = false;

    /**
     * Must run before the update starts so that state changes caused by mode switches are seen;
     * run pairs it with unregisterListener.
     */
    private void registerListener() {
        USBDeviceManager.addListener(deviceListener);
    }

    /**
     * One-based index of the image being written; the writers use currentStep - 1 as the number of
     * images already finished when computing overall progress.
     */
    private int currentStep;
    /**
     * Number of images selected for this update, counted in upgradeFirmware and used as the
     * divisor in every progress formula.
     */
    private int firmwareCount;

    /**
     * Vendor and product IDs the device reports in normal mode; compared against the current
     * connection in isNormalDeviceConnected, ensureNormalMode and ensureOtaMode.
     */
    private static final int G8_VID = 13623;
    private static final int G8_PID = 4361;

    /**
     * Vendor and product IDs of the device in OTA mode; the main image is only written while this
     * pair is connected.
     */
    private static final int OTA_VID = 1452;
    private static final int OTA_PID = 1596;

    private static final int OTA_VID_ALT = 1452;
    private static final int OTA_PID_ALT = 1597;

    /**
     * Reply codes for the main image protocol: each reply's first byte must echo the command just
     * sent and its second byte must be FLAG_OFF.
     */
    private static final int ACK_EASE_CODE = 0x81;
    private static final int ACK_DATA_CODE = 0x80;
    private static final int ACK_VERIFY_CODE = 0x82;
    private static final int ACK_END_CODE = 0x83;
    private static final int ACK_143 = 0x8f;

    private static final int FLAG_ON = 0x1;
    private static final int FLAG_OFF = 0x0;

    /**
     * Two-byte command written in ensureOtaMode to a normal-mode device before it is reconnected
     * under the OTA IDs.
     */
    private static final byte[] SWITCH_TO_OTA_CMD = new byte[]{(byte) 0x03, (byte) FLAG_ON};
    private static final byte[] SWITCH_TO_NORMAL_CMD = new byte[]{(byte) 0x03, (byte) FLAG_OFF - 1};

    /**
     * 使设备重新连接
     */
    private void reconnectOta() {

        // Runs on a helper thread; if the connect call fails at once no listener will call
        // unblock, so it is called here to release the update thread waiting in ensureOtaMode.
        if (!UsbUtils.getInstance().connectByVendorProduct(context, OTA_VID, OTA_PID, new OtaConnectListener(this))) {
            unblock();
        }
    }


    /**
     * 升级完后使设备重新连接
     */
    private void reconnectAfterUpdate() {
        LogUtil.i(TAG, "ota complate reConnect device");
        // The connect runs on its own thread while this one blocks; UpgradeReconnectListener or
        // the failure branch in reconnectNormalDevice releases it. The result is not returned, so
        // callers that need it read the connection state afterwards.
        new Thread(this::reconnectNormalDevice).start();
        waitForCompletion();
    }


    @Override
    public void run() {
        // Registering first lets deviceListener see state changes caused by the update itself.
        registerListener();
        // USBDeviceManager.enabled is cleared for the whole base-class run and set again
        // afterwards, before the listener is removed.
        USBDeviceManager.enabled = false;
        super.run();
        USBDeviceManager.enabled = true;
        unregisterListener();
    }

    /**
     * 将设备切换至普通模式
     */
    private boolean ensureNormalMode() {
        // Read once; the same snapshot supplies the USB device handed to connectNormalDevice.
        USBDeviceManager.ConnectionState2 value = USBDeviceManager.getConnectionInfo();

        LogUtil.i(TAG, "switchDeviceToNormal: pid vid " + value.productId + " " + value.vendorId + " " + "G8PID:" + G8_PID + " " + "G8VID:" + G8_VID);
        if (isNormalDeviceConnected()) {
            LogUtil.i(TAG, "switchDeviceToNormal: isWorkMode");
            return true;
        } else {
            // Reached when the normal IDs are seen on USB with isGcmConnected false; only then is
            // an explicit connect tried, and every other state returns false.
            if (value.connectType == USBDeviceManager.ConnectType.USB && !value.isGcmConnected()) {
                LogUtil.i(TAG, "switchDeviceToNormal: pid vid " + value.productId + " " + value.vendorId);
                if (value.productId == G8_PID && value.vendorId == G8_VID) {
                    // The connect runs on a separate thread while this one waits;
                    // NormalConnectListener or a failed connectDevice releases the wait, after
                    // which the connection is checked again rather than trusting the listener.
                    new Thread(() -> {
                        connectNormalDevice(value);
                    }).start();
                    waitForCompletion();
                    return isNormalDeviceConnected();
                }
            }
        }
        LogUtil.i(TAG, "switchDeviceToNormal：false");
        return false;
    }

    private void connectNormalDevice(USBDeviceManager.ConnectionState2 value) {
        // On false no listener callback is expected, so unblock is called directly to keep
        // ensureNormalMode from waiting on nothing.
        boolean isConnect = UsbUtils.getInstance().connectDevice(context, value.usbHidDevice, new NormalConnectListener(this));
        if (!isConnect) {
            unblock();
        }
        LogUtil.i(TAG, "switchDeviceToNormal:isConnect " + isConnect);
    }

    /**
     * 确保设备切换到ota模式
     */
    private boolean ensureOtaMode() {
        USBDeviceManager.ConnectionState2 value = USBDeviceManager.getConnectionInfo();
        // Only a USB connection with isGcmConnected true is handled: the OTA pair returns at once,
        // the normal pair is switched, anything else returns false.
        if (value.connectType == USBDeviceManager.ConnectType.USB && value.isGcmConnected()) {
            if (value.productId == OTA_PID && value.vendorId == OTA_VID) {
                return true;
            }
            if (value.productId == G8_PID && value.vendorId == G8_VID) {
                // Sequence: send the switch command, wait up to 2000 ms or until deviceListener
                // sees a USB state, run the normal-ID reconnect, then connect by the OTA IDs on a
                // helper thread and wait again. The result is whether the OTA pair is the current
                // connection afterwards.
                sendData(SWITCH_TO_OTA_CMD);
                waitAndReconnect(2000);
                new Thread(this::reconnectOta).start();
                waitForCompletion();
                return isOtaDeviceConnected();
            }
        }
        return false;
    }

    /**
     * Sets reconnecting only around the timed wait so deviceListener can cut it short; clearing it
     * afterwards keeps a late state event from releasing a later wait. Then always reconnects by
     * the normal IDs.
     */
    private void waitAndReconnect(long time) {
        reconnecting = true;
        waitForCompletion(time);
        reconnecting = false;
        reconnectAfterUpdate();
    }

    /**
     * Releases the update thread on both attach and detach, so ensureNormalMode resumes either way
     * and decides success from isNormalDeviceConnected.
     */
    static class NormalConnectListener implements UsbHidDeviceListener {
        final G8FirmwareUpdater updater;

        NormalConnectListener(G8FirmwareUpdater instance) {
            this.updater = instance;
        }

        @Override
        public void onDeviceAttached(UsbHidDevice device) {
            updater.unblock();
        }

        @Override
        public void onDeviceDetached(UsbHidDevice device) {
            updater.unblock();
        }
    }

    /**
     * Same as NormalConnectListener, for the connect in reconnectOta; ensureOtaMode decides
     * success from isOtaDeviceConnected.
     */
    static class OtaConnectListener implements UsbHidDeviceListener {
        final G8FirmwareUpdater updater;

        OtaConnectListener(G8FirmwareUpdater instance) {
            this.updater = instance;
        }

        @Override
        public void onDeviceAttached(UsbHidDevice device) {
            updater.unblock();
        }

        @Override
        public void onDeviceDetached(UsbHidDevice device) {
            updater.unblock();
        }
    }

    /**
     * Used after an image is written; a detach is logged as a failed reconnect but still releases
     * the waiting thread, and the update goes on.
     */
    static class UpgradeReconnectListener implements UsbHidDeviceListener {
        final G8FirmwareUpdater updater;

        UpgradeReconnectListener(G8FirmwareUpdater instance) {
            this.updater = instance;
        }

        @Override
        public void onDeviceAttached(UsbHidDevice device) {
            updater.unblock();
        }

        @Override
        public void onDeviceDetached(UsbHidDevice device) {
            LogUtil.w(TAG, "The upgrade is complete, but the reconnection fails");
            updater.unblock();
        }
    }

    private void unregisterListener() {
        USBDeviceManager.removeListener(deviceListener);
    }


    /**
     * Steps: make sure the OTA IDs are connected, load the main image, optionally transform it,
     * pause 1000 ms, send the one-byte start command, then stream the image. Any failed step
     * returns false without retrying.
     */
    private boolean upgradeMainFirmware(String firmwarePath) {
        LogUtil.i(TAG, "开始升主");
        //将设备切换为OTA模式
        if (!ensureOtaMode()) {
            LogUtil.i(TAG, "切换升级模式失败");
            return false;
        }
        byte[] MainFirmwareBytes = loadFirmware(firmwarePath, "main");
        if (MainFirmwareBytes == null) {
            return false;
        }
        // When getProgress returns 1 the main image is passed through ByteArrayUtil.asBytes before
        // sending.
        if (otaInfo.getProgress() == 1) {
            LogUtil.i(TAG, "Decrypt firmware");
            MainFirmwareBytes = ByteArrayUtil.asBytes(MainFirmwareBytes);
        }
        // A timed wait of 1000 ms between reaching OTA mode and the first command; with
        // reconnecting false, deviceListener does not end it early.
        waitForCompletion(1000);

        boolean easeFlashSuccess = sendEaseCommand();
        if (!easeFlashSuccess) {
            return false;
        }
        boolean writeFirmwareComplate = writeMainFirmware(MainFirmwareBytes);
        return writeFirmwareComplate;
    }


    /**
     * Returns true when the image of this type exists on disk and its version cannot be shown
     * equal to the device's. A missing device version, an empty version string or one that
     * compareVersion cannot parse all give true.
     */
    private boolean needUpgradeFirmware(String firmwarePath, String firmwareType) {
        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = otaInfo.getFirmwareDataList();
        GameSirersionsState.FirmwareDataBean firmwareDataBean = null;
        // Type matching ignores case and the first match wins.
        for (GameSirersionsState.FirmwareDataBean bean : firmwareDataBeans) {
            if (firmwareType.equalsIgnoreCase(bean.getType())) {
                firmwareDataBean = bean;
                break;
            }
        }

        if (firmwareDataBean == null) {
            LogUtil.w(TAG, "isNeedUpgradeFirmware false firmwareDataBean == null," +
                    "firmwareType == " +  firmwareType);
            return false;
        }
        // The file name comes from the data list entry and is resolved inside firmwarePath; a
        // missing file means the image is skipped, not an error.
        String firmwareFileName = firmwareDataBean.getBin_file();
        File firmwareFile = new File(firmwarePath, firmwareFileName);
        if (!firmwareFile.exists()) {
            LogUtil.w(TAG, "isNeedUpgradeFirmware false firmwareFile not exists");
            return false;
        }
        FirmwareInfo firmwareInfo = null;
        List<FirmwareInfo> firmwareInfoList = otaInfo.getFirmwareInfoList();
        for (FirmwareInfo info : firmwareInfoList) {
            if (firmwareType.equalsIgnoreCase(info.getType())) {
                firmwareInfo = info;
                break;
            }
        }
        // No reported version for this type counts as needing the upgrade.
        if (firmwareInfo == null || firmwareInfo.getVer() == null) {
            return true;
        }
        String curVer = firmwareInfo.getVer();
        String upVer = firmwareDataBean.getVer();
        if (TextUtils.isEmpty(curVer) || TextUtils.isEmpty(upVer)) {
            return true;
        }
        int isLess = 0;
        try {
            isLess = VersionUtils.compareVersion(curVer, upVer);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return true;
        }
        // Only a comparison result of 0 skips the image; a nonzero result of either sign selects
        // it.
        if (isLess != 0) {
            return true;
        }
        return false;
    }

    private boolean needUpgradeMain(String firmwarePath) {
        // For this one display name the main image is always selected, without any file or version
        // check.
        if (Objects.equals(otaInfo.getDisplayName(), "Peldetra Shadow Blade Gamepad 2 USB DFU")) {
            return true;
        } else {
            return needUpgradeFirmware(firmwarePath, "main");
        }
    }

    private boolean needUpgradePd(String firmwarePath) {
        return needUpgradeFirmware(firmwarePath, "pd");
    }

    private boolean needUpgradeSlave(String firmwarePath) {
        return needUpgradeFirmware(firmwarePath, "slave");
    }

    /**
     * Needs the normal IDs connected; sends the two-byte start command for this image, then
     * streams it. Returns false at the first failed step.
     */
    private boolean upgradeSlaveFirmware(String firmwarePath) {
        LogUtil.i(TAG, "开始升从");
        if (!ensureNormalMode()) {
             return false;
        }
        byte[] SlaveFirmwareBytes = loadFirmware(firmwarePath, "slave");
        if (SlaveFirmwareBytes == null) {
            return false;
        }
        // Uses getRetryCount, not getProgress as upgradeMainFirmware does, to decide whether to
        // pass the image through ByteArrayUtil.asBytes.
        if (otaInfo.getRetryCount() == 1) {
            SlaveFirmwareBytes = ByteArrayUtil.asBytes(SlaveFirmwareBytes);
        }

        boolean easeFlashSuccess = sendEaseRightCommand();
        if (easeFlashSuccess) {
            boolean writeFirmwareComplate = writeSlaveFirmware(SlaveFirmwareBytes);
            return writeFirmwareComplate;
        } else {
            return false;
        }
    }

    /**
     * Same shape as upgradeSlaveFirmware but with the 0xA0 prefix and no optional transform; each
     * failure is logged so a retry in upgradeFirmware can be traced.
     */
    private boolean upgradePdFirmware(String firmwarePath) {
        LogUtil.i(TAG, "开始升PD");
        //将设备切换为普通模式
        if (!ensureNormalMode()) {
            LogUtil.i(TAG, "upPdFirmware: isSwitchDeviceToOta false");
            return false;
        }
        byte[] PdFirmwareBytes = loadFirmware(firmwarePath, "pd");
        if (PdFirmwareBytes == null) {
            LogUtil.i(TAG, "upPdFirmware: firmwareBytes null");
            return false;
        }
        boolean easeFlashSuccess = sendPdEaseRightCommand();
        if (!easeFlashSuccess) {
            LogUtil.i(TAG, "upPdFirmware: easeFlashSuccess null");
            return false;
        }
        boolean writeFirmwareComplate = writePdFirmware(PdFirmwareBytes);
        if (!writeFirmwareComplate) {
            LogUtil.i(TAG, "upPdFirmware: writeFirmwareComplate false");
        }
        return writeFirmwareComplate;
    }

    /**
     * Requires a USB connection, isGcmConnected true and exactly the OTA pair, read from a fresh
     * USBDeviceManager snapshot.
     */
    private boolean isOtaDeviceConnected() {
        USBDeviceManager.ConnectionState2 value = USBDeviceManager.getConnectionInfo();
        return value.connectType == USBDeviceManager.ConnectType.USB && value.isGcmConnected() && value.productId == OTA_PID && value.vendorId == OTA_VID;
    }

    /**
     * Same check against the normal pair; ensureNormalMode uses it both before and after its
     * connect attempt.
     */
    private boolean isNormalDeviceConnected() {
        USBDeviceManager.ConnectionState2 value = USBDeviceManager.getConnectionInfo();
        return value.connectType == USBDeviceManager.ConnectType.USB && value.isGcmConnected() && value.productId == G8_PID && value.vendorId == G8_VID;
    }

    /**
     * Runs on a helper thread started by reconnectAfterUpdate; on an immediate connect failure it
     * logs and calls unblock itself because no listener will.
     */
    private void reconnectNormalDevice() {
        if (!UsbUtils.getInstance().connectByVendorProduct(context, G8_VID, G8_PID, new UpgradeReconnectListener(this))) {
            LogUtil.w(TAG, "The upgrade is complete, but the controller cannot be reconnected");
            unblock();
        }
    }

    /**
     * Counts the selected images first so progress spans all of them, then picks an order from the
     * current mode. PD always goes last. Any failure reports onError(7) and stops; success reports
     * onResult(true). Example: main and pd selected gives firmwareCount 2, with main as step 1 and
     * pd as step 2.
     */
    @Override
    protected void upgradeFirmware(String firmwarePath) {
        LogUtil.i(TAG, "start update");
        boolean isNeedUpMainFirmware = needUpgradeMain(firmwarePath);
        if (isNeedUpMainFirmware) {
            LogUtil.i(TAG, "Need upgrade main firmware");
            ++firmwareCount;
        }

        boolean isNeedUpSlaveFirmware = needUpgradeSlave(firmwarePath);

        if (isNeedUpSlaveFirmware) {
            LogUtil.i(TAG, "Need upgrade slave firmware");
            ++firmwareCount;
        }

        boolean isNeedUpPDFirmware = needUpgradePd(firmwarePath);

        if (isNeedUpPDFirmware) {
            LogUtil.i(TAG, "Need upgrade pd firmware");
            ++firmwareCount;
        }

        // The main image needs OTA mode while slave and pd need normal mode, so the branch starts
        // with the image that matches the mode the device is already in.
        if (isOtaDeviceConnected()) {
            if (isNeedUpMainFirmware) {
                currentStep = 1;
                boolean isUpdateSuccess = upgradeMainFirmware(firmwarePath);
                if (!isUpdateSuccess) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
            }
            // Runs even when no main image was written, so the slave step always starts after a
            // normal-ID reconnect.
            waitAndReconnect(2000);
            if (isNeedUpSlaveFirmware) {
                ++currentStep;
                boolean isUpdateSuccess = upgradeSlaveFirmware(firmwarePath);
                if (!isUpdateSuccess) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
                // Short pause after the slave image before UsbUtils resets the USB device.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UsbUtils.getInstance().resetUsb(context);

            }
        } else {
            // currentStep starts at 1 here because this branch writes slave first; the main image
            // then becomes step 2 if both are selected.
            if (isNeedUpSlaveFirmware) {
                currentStep = 1;
                boolean isUpdateSuccess = upgradeSlaveFirmware(firmwarePath);
                if (!isUpdateSuccess) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
            }
            // The pause and USB reset happen even when no slave image was written.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            UsbUtils.getInstance().resetUsb(context);

            if (isNeedUpMainFirmware) {
                ++currentStep;
                boolean isUpdateSuccess = upgradeMainFirmware(firmwarePath);
                if (!isUpdateSuccess) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
                // Waits 8000 ms, longer than the 2000 ms used elsewhere, before reconnecting by
                // the normal IDs that the PD step needs.
                waitAndReconnect(8000);

            }
        }

        LogUtil.i(TAG, "isNeedUpPDFirmware:" + isNeedUpPDFirmware);
        if (isNeedUpPDFirmware) {
            ++currentStep;
            // One-element arrays so the lambda can update the result and the attempt counter.
            boolean[] pdUpgradeSuccess = new boolean[]{false};
            int[] pdRetryCount = new int[]{0};
            // up to 5 attempts
            RetryUtils.waitWhilePending(() -> {
                pdUpgradeSuccess[0] = upgradePdFirmware(firmwarePath);
                pdRetryCount[0]++;
                // Example: attempts 1 to 4 fail and return waitingState; the fifth returns
                // readyState whatever its result.
                if (pdRetryCount[0] == 5 || pdUpgradeSuccess[0]) {
                    LogUtil.d(TAG, "执行成功");
                    return RetryUtils.RetryState.readyState;
                } else {
                    LogUtil.d(TAG, "重试执行" + pdRetryCount[0]);
                    return RetryUtils.RetryState.waitingState;
                }
            }, 10000, 1000);
            // After five failed attempts pdUpgradeSuccess is still false, so the update fails with
            // code 7.
            if (!pdUpgradeSuccess[0]) {
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }
        }

        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * Per chunk: write a 0x80 data packet and require an ACK_DATA_CODE reply, then resend the same
     * packet with its first byte set to 0x82 and require ACK_VERIFY_CODE. After the last chunk a
     * single 0x83 byte must be answered with ACK_END_CODE, each reply's second byte being
     * FLAG_OFF.
     */
    private boolean writeMainFirmware(byte[] firmwareBytes) {
        if (firmwareBytes == null) {
            return false;
        }
        int sendedNum = 0;//已发送的字节数
        // 58 data bytes plus the 6-byte header make a 64-byte packet, the same length requested by
        // readData.
        int packSize = 58;
        do {
            int curPackDataSize;//单个包发送大小
            // The last chunk takes whatever remains; a 130-byte image is sent as 58, 58 and 14
            // bytes.
            if (firmwareBytes.length - sendedNum < packSize) {
                curPackDataSize = firmwareBytes.length - sendedNum;
            } else {
                curPackDataSize = packSize;
            }

            // Header: command byte, chunk length, then the chunk's offset in the image as four
            // little-endian bytes. Example: offset 116 gives 0x74 0x00 0x00 0x00.
            byte[] sendBytes = new byte[curPackDataSize + 6];
            sendBytes[0] = (byte) 0x80;
            sendBytes[1] = (byte) curPackDataSize;
            sendBytes[2] = (byte) ((sendedNum) & 0xFF);
            sendBytes[3] = (byte) ((sendedNum >> 8) & 0xFF);
            sendBytes[4] = (byte) ((sendedNum >> 16) & 0xFF);
            sendBytes[5] = (byte) ((sendedNum >> 24) & 0xFF);

            try {
                System.arraycopy(firmwareBytes, sendedNum, sendBytes, 6, curPackDataSize);
            } catch (Exception e) {
                LogUtil.w(TAG, "分包错误：sendednum:" + sendedNum + " curPackDataSize:" + curPackDataSize + "\n" + e.getMessage());
                return false;
            }

            try {
                // The data packet goes through UsbUtils directly, while the verify packet uses
                // sendData, which makes the same call.
                UsbUtils.getInstance().writeData(sendBytes);
                byte[] readBytes = readData(64, 2000);

                if (readBytes == null || (readBytes[0] & 0xFF) != ACK_DATA_CODE || (readBytes[1] & 0xFF) != FLAG_OFF) {
                    LogUtil.w(TAG, "Write data error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(TAG, "Write data error，stop write. error:" + e.toString());
                return false;
            }
            // The verify packet reuses the header and data already built; only the command byte
            // changes.
            sendBytes[0] = (byte) 0x82;
            try {
                sendData(sendBytes);
                byte[] readBytes = readData(64, 2000);

                if (readBytes == null || (readBytes[0] & 0xFF) != ACK_VERIFY_CODE || (readBytes[1] & 0xFF) != FLAG_OFF) {
                    LogUtil.w(TAG, "Write verify error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(TAG, "Write verify error，stop write. Error:" + e.toString());
                return false;
            }

            // Advancing only after both replies pass means the next header's offset starts right
            // after the last acknowledged chunk.
            sendedNum += curPackDataSize;

            // Overall percent is the finished images' share plus this image's share, the second
            // truncated to tenths. Example: firmwareCount 2, currentStep 2, 500 of 1000 bytes
            // sent: (1/2)*100 = 50, plus (int)(0.5*1000/2) = 250, /10 = 25, total 75.0.
            float onceProgress = ((currentStep - 1.0f) / firmwareCount * 1000f / 10) + (((int) ((float) sendedNum / firmwareBytes.length * 1000f / firmwareCount)) / 10f);

            // Rounds to one decimal place before reporting.
            onceProgress = Math.round(onceProgress * 10.0) / 10.0f;
            if (callback != null) {
                callback.onSpeed(onceProgress);
            }
        } while (sendedNum < firmwareBytes.length);

        // End command, sent only once the whole image has been acknowledged.
        byte[] endCmdData = new byte[1];
        endCmdData[0] = (byte) 0x83;
        try {
            sendData(endCmdData);
            byte[] readBytes = readData(64, 2000);
            if (readBytes == null || (readBytes[0] & 0xFF) != ACK_END_CODE || (readBytes[1] & 0xFF) != FLAG_OFF) {
                LogUtil.w(TAG, "Write end data error.Write data:" + StringUtil.bytesToHexString(endCmdData) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write verify error，stop write. Error:" + e.toString());
            return false;
        }
        LogUtil.i(TAG, "主固件升级完成");
        return true;
    }

    /**
     * 发送ease命令
     */
    private boolean sendEaseCommand() {
        // Sends the one-byte command 0x81 and accepts only a reply starting with ACK_EASE_CODE
        // followed by FLAG_OFF; upgradeMainFirmware writes no data if this fails.
        byte[] sendBytes = new byte[1];
        sendBytes[0] = (byte) 0x81;
        try {
            sendData(sendBytes);
            byte[] readBytes = readData(64, 2000);
            if (readBytes == null || (readBytes[0] & 0xFF) != ACK_EASE_CODE || (readBytes[1] & 0xFF) != FLAG_OFF) {
                LogUtil.w(TAG, "Write ease command error,stop updata.Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write ease command error,stop updata. Error:" + e.toString());
            return false;
        }
        return true;
    }


    /**
     * Delegates to the UsbUtils singleton; every caller asks for 64 bytes with 2000 and treats a
     * null reply as failure.
     */
    private byte[] readData(int length, int timeout) {
        return  UsbUtils.getInstance().readData(length, timeout);
    }


    /**
     * Delegates to the UsbUtils singleton; no reply is read here, so callers follow it with
     * readData.
     */
    private void sendData(byte[] data) {
        UsbUtils.getInstance().writeData(data);
    }


    /**
     * 发送从固件ease命令
     */
    private boolean sendEaseRightCommand() {
        // Slave start command: prefix 0x20 then 0x9e. Unlike the main protocol, replies here are
        // checked at indexes 1 and 2, not 0 and 1.
        byte[] sendBytes = new byte[2];
        sendBytes[0] = (byte) 0x20;
        sendBytes[1] = (byte) 0x9e;
        try {
            sendData(sendBytes);
            byte[] readBytes = readData(64, 2000);

            if (readBytes == null || (readBytes[1] & 0xFF) != 0x9e || (readBytes[2] & 0xFF) != 0x00) {
                LogUtil.w(TAG, "Write ease right firmware command error,stop updata." + "Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write ease right firmware command error,stop updata. Error:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Same command and reply check as sendEaseRightCommand, with prefix 0xA0 for the PD image.
     */
    private boolean sendPdEaseRightCommand() {
        byte[] sendBytes = new byte[2];
        sendBytes[0] = (byte) 0xA0;
        sendBytes[1] = (byte) 0x9e;
        try {
            sendData(sendBytes);
            byte[] readBytes = readData(64, 2000);

            if (readBytes == null || (readBytes[1] & 0xFF) != 0x9e || (readBytes[2] & 0xFF) != 0x00) {
                LogUtil.w(TAG, "Write ease right firmware command error,stop updata." + "Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "Write ease right firmware command error,stop updata. Error:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns null when the data list has no entry of this type or the file cannot be read;
     * callers treat null as a failed upgrade.
     */
    private byte[] loadFirmware(String firmwarePath, String firmwareType) {
        List<GameSirersionsState.FirmwareDataBean> firmwareDataBeans = otaInfo.getFirmwareDataList();
        GameSirersionsState.FirmwareDataBean firmwareDataBean = null;
        for (GameSirersionsState.FirmwareDataBean bean : firmwareDataBeans) {
            if (firmwareType.equalsIgnoreCase(bean.getType())) {
                firmwareDataBean = bean;
                break;
            }
        }

        if (firmwareDataBean == null) {
            LogUtil.w(TAG, "loadFirmware false firmwareDataBean == null," +
                    "firmwareType == " +  firmwareType);
            return null;
        }
        String firmwareFileName = firmwareDataBean.getBin_file();
        File firmwareFile = new File(firmwarePath, firmwareFileName);
        byte[] firmwareBytes = readFirmwareFile(firmwareFile);
        return firmwareBytes;
    }


    /**
     * Returns null for a missing file or an IOException.
     */
    private byte[] readFirmwareFile(File file) {
        if (!file.exists()) {
            return null;
        }
        InputStream inputStream;
        try {
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            } else {
                return null;
            }
            // The buffer size is taken from available() and filled by one read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            LogUtil.i(TAG, "getBin size:" + size);
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "getBin error:" + e);
        }
        return null;
    }


    /**
     * The image goes in 32-byte chunks, each answered with 0x90 at index 1 and 0 at index 2; then
     * a 0x92 packet carrying the byte sum and length, then a 0x93 finish command, each with the
     * same kind of reply check.
     */
    private boolean writePdFirmware(byte[] firmwareBytes) {
        if (firmwareBytes == null) {
            return false;
        }
        // Sum of all bytes read as unsigned values, held in a long; only its low four bytes are
        // sent. Example: bytes 0xFF and 0x01 give 256, sent as 00 01 00 00.
        long sum = 0;
        for (byte b : firmwareBytes) {
            sum += b & 0xFF;
        }
        int sendedNum = 0;//已发送的字节数
        do {
            int curPackDataSize;
            if (firmwareBytes.length - sendedNum < 32) {
                curPackDataSize = firmwareBytes.length - sendedNum;
            } else {
                curPackDataSize = 32;
            }
            // Header: 0xA0 prefix, 0x90 command, chunk length, then the offset as two
            // little-endian bytes. Example: offset 320 gives 0x40 0x01.
            byte[] sendBytes = new byte[curPackDataSize + 5];
            sendBytes[0] = (byte) 0xA0;
            sendBytes[1] = (byte) 0x90;
            sendBytes[2] = (byte) curPackDataSize;
            sendBytes[3] = (byte) ((sendedNum) & 0xFF);
            sendBytes[4] = (byte) ((sendedNum >> 8) & 0xFF);

            try {
                System.arraycopy(firmwareBytes, sendedNum, sendBytes, 5, curPackDataSize);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            try {
                sendData(sendBytes);
                byte[] readBytes = readData(64, 2000);

                if (readBytes == null || (readBytes[1] & 0xFF) != 0x90 || (readBytes[2] & 0xFF) != 0x00) {
                    LogUtil.w(TAG, "Write right firmware error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    return false;
                }

            } catch (Exception e) {
                LogUtil.w(TAG, "Write right firmware error，stop write. error:" + e.toString());
                e.printStackTrace();
                return false;
            }
            sendedNum += curPackDataSize;

            float onceProgress = ((currentStep - 1.0f) / firmwareCount * 1000f / 10) + (((int) ((float) sendedNum / firmwareBytes.length * 1000f / firmwareCount)) / 10f);

            onceProgress = Math.round(onceProgress * 10.0) / 10.0f;
            if (callback != null) {
                callback.onSpeed(onceProgress);
            }
        } while (sendedNum < firmwareBytes.length);

        // The loop only exits once everything has been sent, so this block runs after every loop
        // that did not return early.
        if (sendedNum >= firmwareBytes.length) {
            // Ten-byte packet: prefix, 0x92, the sum in four little-endian bytes, then the image
            // length in four little-endian bytes. Example: a 1000-byte image sends length E8 03 00
            // 00.
            byte[] sendBytes = new byte[10];
            sendBytes[0] = (byte) 0xA0;
            sendBytes[1] = (byte) 0x92;
            sendBytes[2] = (byte) (sum & 0xFF);
            sendBytes[3] = (byte) (sum >> 8 & 0xFF);
            sendBytes[4] = (byte) (sum >> 16 & 0xFF);
            sendBytes[5] = (byte) (sum >> 24 & 0xFF);
            sendBytes[6] = (byte) (firmwareBytes.length & 0xFF);
            sendBytes[7] = (byte) (firmwareBytes.length >> 8 & 0xFF);
            sendBytes[8] = (byte) (firmwareBytes.length >> 16 & 0xFF);
            sendBytes[9] = (byte) (firmwareBytes.length >> 24 & 0xFF);
            try {
                sendData(sendBytes);
                byte[] readBytes = readData(64, 2000);

                if (readBytes == null || (readBytes[1] & 0xFF) != 0x92 || (readBytes[2] & 0xFF) != 0x00) {
                    LogUtil.w(TAG, "Write right firmware verify error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    return false;
                }
                // Sent only after the 0x92 packet was acknowledged.
                byte[] sendBytes2 = new byte[2];

                sendBytes2[0] = (byte) 0xA0;
                sendBytes2[1] = (byte) 0x93;

                try {
                    sendData(sendBytes2);
                    byte[] readBytes2 = readData(64, 2000);

                    if (readBytes2 == null || (readBytes2[1] & 0xFF) != 0x93 || (readBytes2[2] & 0xFF) != 0x00) {
                        LogUtil.w(TAG, "Write right firmware finish error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes2) + "\nRead data:" + StringUtil.bytesToHexString(readBytes2));
                        return false;
                    }

                } catch (Exception e) {
                    LogUtil.w(TAG, "Write right firmware finish data error，stop write. error:" + e.toString());
                    e.printStackTrace();
                    return false;
                }

            } catch (Exception e) {
                LogUtil.w(TAG, "Write right firmware verify error，stop write. error:" + e.toString());
                e.printStackTrace();
                return false;
            }
        }
        LogUtil.i(TAG, "PD升级完成");
        return true;
    }


    /**
     * Same packet layout and reply checks as writePdFirmware but with the 0x20 prefix; it returns
     * true only after the 0x93 finish command is acknowledged.
     */
    private boolean writeSlaveFirmware(byte[] firmwareBytes) {
        if (firmwareBytes == null) return false;
        long sum = 0;
        for (byte b : firmwareBytes) {
            sum += b & 0xFF;
        }
        int sendedNum = 0;//已发送的字节数
        // Chunks of 32 bytes plus a 5-byte header give 37-byte packets; a 70-byte image goes as
        // 32, 32 and 6.
        do {
            int curPackDataSize;
            if (firmwareBytes.length - sendedNum < 32) {
                curPackDataSize = firmwareBytes.length - sendedNum;
            } else {
                curPackDataSize = 32;
            }
            byte[] sendBytes = new byte[curPackDataSize + 5];
            sendBytes[0] = (byte) 0x20;
            sendBytes[1] = (byte) 0x90;
            sendBytes[2] = (byte) curPackDataSize;
            sendBytes[3] = (byte) ((sendedNum) & 0xFF);
            sendBytes[4] = (byte) ((sendedNum >> 8) & 0xFF);

            try {
                System.arraycopy(firmwareBytes, sendedNum, sendBytes, 5, curPackDataSize);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            try {
                sendData(sendBytes);
                byte[] readBytes = readData(64, 2000);

                if (readBytes == null || (readBytes[1] & 0xFF) != 0x90 || (readBytes[2] & 0xFF) != 0x00) {
                    LogUtil.w(TAG, "Write right firmware error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    return false;
                }

            } catch (Exception e) {
                LogUtil.w(TAG, "Write right firmware error，stop write. error:" + e.toString());
                e.printStackTrace();
                return false;
            }
            sendedNum += curPackDataSize;

            // Same progress formula as writeMainFirmware; with one image selected and 16 of 32
            // bytes sent it gives 50.0.
            float onceProgress = ((currentStep - 1.0f) / firmwareCount * 1000f / 10) + (((int) ((float) sendedNum / firmwareBytes.length * 1000f / firmwareCount)) / 10f);
            onceProgress = Math.round(onceProgress * 10.0) / 10.0f;
            if (callback != null) {
                callback.onSpeed(onceProgress);
            }
        } while (sendedNum < firmwareBytes.length);

        if (sendedNum >= firmwareBytes.length) {
            byte[] sendBytes = new byte[10];
            sendBytes[0] = (byte) 0x20;
            sendBytes[1] = (byte) 0x92;
            sendBytes[2] = (byte) (sum & 0xFF);
            sendBytes[3] = (byte) (sum >> 8 & 0xFF);
            sendBytes[4] = (byte) (sum >> 16 & 0xFF);
            sendBytes[5] = (byte) (sum >> 24 & 0xFF);
            sendBytes[6] = (byte) (firmwareBytes.length & 0xFF);
            sendBytes[7] = (byte) (firmwareBytes.length >> 8 & 0xFF);
            sendBytes[8] = (byte) (firmwareBytes.length >> 16 & 0xFF);
            sendBytes[9] = (byte) (firmwareBytes.length >> 24 & 0xFF);
            try {
                sendData(sendBytes);
                byte[] readBytes = readData(64, 2000);

                if (readBytes == null || (readBytes[1] & 0xFF) != 0x92 || (readBytes[2] & 0xFF) != 0x00) {
                    LogUtil.w(TAG, "Write right firmware verify error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes) + "\nRead data:" + StringUtil.bytesToHexString(readBytes));
                    return false;
                }
                byte[] sendBytes2 = new byte[2];

                sendBytes2[0] = (byte) 0x20;
                sendBytes2[1] = (byte) 0x93;

                try {
                    sendData(sendBytes2);
                    byte[] readBytes2 = readData(64, 2000);

                    if (readBytes2 == null || (readBytes2[1] & 0xFF) != 0x93 || (readBytes2[2] & 0xFF) != 0x00) {
                        LogUtil.w(TAG, "Write right firmware finish error，stop write. Write data:" + StringUtil.bytesToHexString(sendBytes2) + "\nRead data:" + StringUtil.bytesToHexString(readBytes2));
                        return false;
                    }
                    LogUtil.i(TAG, "从固件升级完成");
                    return true;
                } catch (Exception e) {
                    LogUtil.w(TAG, "Write right firmware finish data error，stop write. error:" + e.toString());
                    e.printStackTrace();
                    return false;
                }

            } catch (Exception e) {
                LogUtil.w(TAG, "Write right firmware verify error，stop write. error:" + e.toString());
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
