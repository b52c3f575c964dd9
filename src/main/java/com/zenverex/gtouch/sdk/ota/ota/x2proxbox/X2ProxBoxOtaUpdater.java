/*
 * Flashes up to three firmware images onto a USB gamepad through USBDeviceManager and UsbUtils;
 * the images are picked by type "main", "slave" and "pd" from the firmware list. upgradeFirmware
 * first checks each image against the version the device reports and counts the stages needed in
 * upgradeCount. It then flashes them in an order that depends on the device's current USB
 * identity, raising currentStage before each stage so progress spans all stages. Main and pd
 * images use single-byte commands (0x81 ease, 0x80 data, 0x82 verify, 0x83 end) after the device
 * re-enumerates under an OTA vendor/product pair; the slave image uses 0x20-prefixed commands on
 * the normal connection. Each reconnect runs a connect call on a worker thread while the caller
 * blocks in waitForCompletion, and each listener outcome calls unblock. A failed stage stops the
 * run and reports onError(7).
 */
package com.zenverex.gtouch.sdk.ota.ota.x2proxbox;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.FirmwareInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.entity.GameSirersionsState;
import com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class X2ProxBoxOtaUpdater extends BaseOtaUpgrader {

    private static final String LOG_TAG = "a";
    /**
     * switchToPdOta accepts only this vendor ID with one of the two product IDs below as the
     * normal-mode device that may be sent the pd switch command.
     */
    private static final int SWITCH_VENDOR_ID = 0x3537;
    private static final int SWITCH_PRODUCT_ID_A = 0x0101;
    private static final int SWITCH_PRODUCT_ID_B = 0x0102;
    /**
     * Compared against the reported connection state: this vendor with OTA_PRODUCT_ID_MAIN is what
     * isInOtaMode accepts, and with OTA_PRODUCT_ID_PD what isPdOtaMode accepts; startMainOtaMode
     * and startPdOtaMode connect by the same pairs.
     */
    private static final int OTA_VENDOR_ID = 0x05AC;
    private static final int OTA_PRODUCT_ID_MAIN = 0x063C;
    private static final int OTA_PRODUCT_ID_PD = 0x063D;

    /**
     * Both mode-switch commands start with 0x03; the second byte picks the target, 0x01 for main
     * OTA mode and 0xFF for pd OTA mode.
     */
    private static final byte[] ENTER_OTA_COMMAND = new byte[]{(byte) 0x03, 0x01};
    private static final byte[] ENTER_PD_OTA_COMMAND = new byte[]{(byte) 0x03, (byte) 0xFF};

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = STATE_IDLE + 1;

    /**
     * A reply carries the command byte back in byte 0 with a status in byte 1, so the 0x81 ease
     * command counts as accepted only when the reply starts 0x81, 0x00.
     */
    private static final int CMD_DATA_REPLY = 0x80;
    private static final int CMD_EASE_REPLY = 0x81;
    private static final int CMD_VERIFY_REPLY = 0x82;
    private static final int CMD_END_REPLY = 0x83;
    private static final int CMD_GET_VERSION_REPLY = 0x8F;

    /**
     * Each type name is matched ignoring case against both the downloadable firmware list and the
     * device's reported firmware list.
     */
    public static final String MAIN_TYPE = "main";
    public static final String SLAVE_TYPE = "slave";
    public static final String PD_TYPE = "pd";
    public X2ProxBoxOtaUpdater(@NonNull Context context, FirmwareUpdateInfo2 otaInfo, OtaCallback listener) {
        super(context, otaInfo, listener);
    }

    @Override
    public void run() {
        // The manager's enabled flag is false only while super.run() executes and is set back to
        // true once it returns.
        USBDeviceManager.enabled = false;
        super.run();
        USBDeviceManager.enabled = true;
    }

    /**
     * Returns true only when the named gamepad is on USB and isGcmConnected holds. If the gamepad
     * is present but not connected, it opens state.usbHidDevice on a worker thread, blocks until
     * that thread unblocks, and checks both conditions again.
     */
    private boolean ensureDeviceConnected() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        if (isShadowBladeConnected()) {
            if (state.isGcmConnected()) return true;
            Thread thread = new Thread(() -> openDevice(state));
            thread.start();
            waitForCompletion();
            if (isShadowBladeConnected() && state.isGcmConnected()){
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the worker thread: unblock is called on attach, on detach, or at once when
     * connectDevice returns false, so the blocked caller is released in each case.
     */
    private void openDevice(USBDeviceManager.ConnectionState2 state){
        if(!UsbUtils.getInstance().connectDevice(context, state.usbHidDevice, new UsbHidDeviceListener() {
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                unblock();
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                unblock();
            }
        })){
            unblock();
        }
    }
    /**
     * Called after a main image has been written and the 8-second pause has passed; it waits for
     * the reconnect attempt to attach, detach or fail, and ignores which one happened.
     */
    private void reconnectAfterOta(){
        LogUtil.i(LOG_TAG, "Ota complete reconnect device");
        Thread thread = new Thread(this::waitForGamepadReconnect);
        thread.start();
        waitForCompletion();
    }

    /**
     * Uses the same release pattern as openDevice, but finds the device by the product name that
     * isShadowBladeConnected checks, not by the OTA vendor/product pair.
     */
    private void waitForGamepadReconnect() {
        if (!UsbUtils.getInstance().connectByProductName(
                context,
                "shadow blade gamepad",
                new UsbHidDeviceListener() {
                    @Override
                    public void onDeviceAttached(UsbHidDevice device) {
                        unblock();
                    }

                    @Override
                    public void onDeviceDetached(UsbHidDevice device) {
                        unblock();
                    }
                })) {
            unblock();
        }
    }

    /**
     * currentStage is the 1-based number of the stage being flashed and upgradeCount is the total
     * number of stages; the write loops treat (currentStage - 1) / upgradeCount as the share
     * already done. Nothing here resets either field, so both carry over if upgradeFirmware runs
     * again on the same instance.
     */
    private int currentStage = 0;
    private int upgradeCount = 0;

    @Override
    protected void upgradeFirmware(String fwDir) {

        // When the device is already enumerated as the pd OTA device, only the pd image is
        // considered, and onResult(true) is reported even if the pd version already matched and
        // nothing was written.
        if (isPdOtaMode()) {
            boolean isUpdatePdNeed = isUpgradeNeeded(fwDir, PD_TYPE);
            if (isUpdatePdNeed) {
                LogUtil.i(LOG_TAG, "Need upgrade pd firmware");
                upgradeCount += 1;
            }
            if (isUpdatePdNeed) {
                currentStage += 1;
                if (!upgradePdFirmware(fwDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
            }

            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // Every need is decided before any flashing, so upgradeCount already holds the final total
        // while progress is computed.
        boolean isUpdateMainNeed = isMainUpgradeNeeded(fwDir);
        if (isUpdateMainNeed) {
            LogUtil.i(LOG_TAG, "Need upgrade main firmware");
            upgradeCount += 1;
        }
        boolean isUpAlgaeNeed = isAlgaeUpgradeNeeded(fwDir);
        if (isUpAlgaeNeed) {
            LogUtil.i(LOG_TAG, "Need upgrade slave firmware");
            upgradeCount += 1;
        }
        boolean isUpdatePdNeed = isUpgradeNeeded(fwDir, PD_TYPE);
        if (isUpdatePdNeed) {
            LogUtil.i(LOG_TAG, "Need upgrade pd firmware");
            upgradeCount += 1;
        }

        // Outside main OTA mode the slave image goes first, because ensureDeviceConnected needs
        // the named gamepad on its normal identity, and enterOtaMode later moves the device to the
        // OTA vendor/product IDs.
        if (!isInOtaMode()) {
            if (isUpAlgaeNeed) {
                // Example: if slave, main and pd are all needed, upgradeCount is 3 and
                // currentStage becomes 1, 2, 3, so progress runs 0–33.3 for slave, 33.3–66.6 for
                // main and 66.6–100 for pd.
                currentStage = 1;
                if (!upgradeAlgaeFirmware(fwDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The 100 ms pause and resetUsb run even when no slave image was written, before the
            // main stage enters OTA mode.
            UsbUtils.getInstance().resetUsb(context);

            if (isUpdateMainNeed) {
                currentStage += 1;
                if (!upgradeMainFirmware(fwDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }

                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                reconnectAfterOta();
            }
        } else {
            // Already in main OTA mode, so the main image goes first; reconnectAfterOta then
            // reconnects by product name, and only after that can the slave stage find the named
            // gamepad.
            if (isUpdateMainNeed) {
                currentStage = 1;
                if (!upgradeMainFirmware(fwDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }

                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                reconnectAfterOta();
            }
            if (isUpAlgaeNeed) {
                currentStage += 1;
                if (!upgradeAlgaeFirmware(fwDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                UsbUtils.getInstance().resetUsb(context);
            }
        }

        // The pd stage always comes last, after both main and slave, in either branch.
        if (isUpdatePdNeed) {
            currentStage += 1;
            if (!upgradePdFirmware(fwDir)) {
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }
        }
        if (callback != null) {
            // The result passed is whether a pd stage ran, so a completed run without pd reports
            // false, just as a run with nothing to do does.
            callback.onResult(isUpdatePdNeed);
        }
    }

    /**
     * Requires the named gamepad to be connected; it sends ENTER_OTA_COMMAND, sleeps, reconnects
     * by the main OTA vendor/product pair on a worker thread, and reports success only if
     * isInOtaMode then holds.
     */
    private boolean enterOtaMode() {
        if (isInOtaMode()) return true;
        if (isShadowBladeConnected() && USBDeviceManager.getConnectionInfo().isGcmConnected()) {
            sendCommand(ENTER_OTA_COMMAND);

            // Give the device time to switch modes before reconnecting
            try {
                Thread.sleep(8000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Thread thread = new Thread(this::startMainOtaMode);
            thread.start();
            waitForCompletion();
            return isInOtaMode();
        }
        return false;
    }

    /**
     * Returns true without sending anything if the device is already the pd OTA device; otherwise
     * it sends the switch command only when the vendor and product IDs match the switch constants
     * and the USB connection is up.
     */
    private boolean switchToPdOta() {
        LogUtil.w(LOG_TAG, "Switch device to PDOta");

        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        if (state.connectType != USBDeviceManager.ConnectType.USB || !state.isGcmConnected())
            return false;

        if (state.productId == OTA_PRODUCT_ID_PD && state.vendorId == OTA_VENDOR_ID) return true;
        if (state.productId != SWITCH_PRODUCT_ID_A && state.productId != SWITCH_PRODUCT_ID_B)
            return false;
        if (state.vendorId != SWITCH_VENDOR_ID) return false;

        LogUtil.w(LOG_TAG, "Write command to switch device to PDOta");
        sendCommand(ENTER_PD_OTA_COMMAND);
        try {
            Thread.sleep(8000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Thread thread = new Thread(this::startPdOtaMode);
        thread.start();
        waitForCompletion();
        // Success is judged again from the reconnected state, not from whether the command was
        // written.
        return isPdOtaMode();
    }

    /**
     * Connects by the main OTA vendor/product pair and unblocks the caller on attach, detach or an
     * immediate connect failure.
     */
    private void startMainOtaMode() {
        if (!UsbUtils.getInstance().connectByVendorProduct(context, OTA_VENDOR_ID, OTA_PRODUCT_ID_MAIN, new UsbHidDeviceListener() {
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                unblock();
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                unblock();
            }
        })) {
            unblock();
        }
    }

    /**
     * Same as startMainOtaMode, but for the pd OTA product ID.
     */
    private void startPdOtaMode() {
        if (!UsbUtils.getInstance().connectByVendorProduct(
                context,
                OTA_VENDOR_ID,
                OTA_PRODUCT_ID_PD,
                new UsbHidDeviceListener() {
                    @Override
                    public void onDeviceAttached(UsbHidDevice device) {
                        unblock();
                    }

                    @Override
                    public void onDeviceDetached(UsbHidDevice device) {
                        unblock();
                    }
                })) {
            unblock();
        }
    }

    /**
     * Each check must pass in order (USB link, connected, main OTA product, OTA vendor), and the
     * state is logged before the checks.
     */
    private boolean isInOtaMode() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        LogUtil.i(LOG_TAG, "isOtaMode:" + state.toString());
        if (state.connectType != USBDeviceManager.ConnectType.USB)
            return false;
        if (!state.isGcmConnected())
            return false;
        if (state.productId != OTA_PRODUCT_ID_MAIN)
            return false;
        if (state.vendorId != OTA_VENDOR_ID)
            return false;
        return true;
    }

    /**
     * Same checks as isInOtaMode but against OTA_PRODUCT_ID_PD, without the log line.
     */
    private boolean isPdOtaMode() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        if (state.connectType != USBDeviceManager.ConnectType.USB)
            return false;
        if (!state.isGcmConnected())
            return false;
        if (state.productId != OTA_PRODUCT_ID_PD)
            return false;
        if (state.vendorId != OTA_VENDOR_ID)
            return false;
        return true;
    }

    /**
     * The product name is compared ignoring case, and the link must be USB.
     */
    private boolean isShadowBladeConnected() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        return state.connectType == USBDeviceManager.ConnectType.USB
                && "shadow blade gamepad".equalsIgnoreCase(state.getProductName());
    }

    /**
     * When the display name equals this fixed string, the main stage is forced even if no main
     * entry or file exists; loadFirmware then decides whether the stage can go on.
     */
    private boolean isMainUpgradeNeeded(String filePath) {
        if (Objects.equals(otaInfo.getDisplayName(), "Peldetra USB DFU"))
            return true;
        return isUpgradeNeeded(filePath, MAIN_TYPE);
    }

    private boolean isAlgaeUpgradeNeeded(String filePath) {
        return isUpgradeNeeded(filePath, SLAVE_TYPE);
    }

    /**
     * Returns false only when there is no firmware entry of this type, its bin file is missing
     * under filePath, or both versions are present and non-empty and compareVersion returns 0. A
     * missing device entry, a null or empty version, or a NumberFormatException all count as
     * needing an upgrade.
     */
    private  boolean isUpgradeNeeded(String filePath,  @NonNull String name){
        FirmwareInfo shadowBladeDeviceInfo = null;

        GameSirersionsState.FirmwareDataBean firmwareDataBean = null;
        List<GameSirersionsState.FirmwareDataBean> mFirmwareDataList = otaInfo.getFirmwareDataList();
        for (GameSirersionsState.FirmwareDataBean f : mFirmwareDataList) {
            if (name.equalsIgnoreCase(f.getType())) {
                firmwareDataBean = f;
                break;
            }
        }
        if (firmwareDataBean == null) {
            LogUtil.w(LOG_TAG, "isNeedUpgradeFirmware false firmwareDataBean == null,firmwareType == "+name);
            return false;
        }
        String fileName = firmwareDataBean.getBin_file();
        File firmwareFile = new File(filePath, fileName);
        if (!firmwareFile.exists()) {
            LogUtil.w(LOG_TAG, "isNeedUpgradeFirmware false firmwareFile not exists");
            return false;
        }

        for (FirmwareInfo deviceInfo : otaInfo.getFirmwareInfoList()) {
            if (name.equalsIgnoreCase(deviceInfo.getType())) {
                shadowBladeDeviceInfo = deviceInfo;
                break;
            }
        }
        if (shadowBladeDeviceInfo == null || shadowBladeDeviceInfo.getVer() == null)
            return true;

        String oldVersion = shadowBladeDeviceInfo.getVer();
        String newVersion = firmwareDataBean.getVer();
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion))
            return true;

        try {
            return VersionUtils.compareVersion(oldVersion, newVersion) != 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Sizes the buffer from available() and fills it with one read call; returns null if the file
     * is missing or an IOException occurs.
     */
    private byte[] readFirmwareFile(File firmwareFile) {

        if (!firmwareFile.exists()) return null;

        byte[] binFile = null;
        try {
            if (firmwareFile.exists()) {
                FileInputStream is = new FileInputStream(firmwareFile);
                int length = is.available();
                binFile = new byte[length];
                is.read(binFile);
                is.close();

                LogUtil.i(LOG_TAG, "getBin size:" + binFile.length);
                return binFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "getBin error:" +e);
        }
        return null;
    }

    /**
     * Steps are: enter OTA mode, load the main image, stop if getProgress() returns 1, wait
     * through waitForCompletion(1000), ease, then write in chunks.
     */
    private boolean upgradeMainFirmware(String firmwareDir) {
        if (!enterOtaMode()) {
            LogUtil.i(LOG_TAG, "切换升级模式失败");
            return false;
        }
        byte[] binData = loadFirmware(firmwareDir, MAIN_TYPE);
        if (binData == null) {
            return false;
        }

        // This check returns false before any ease or data command reaches the device.
        if(otaInfo.getProgress() == 1){
            LogUtil.i(LOG_TAG,"Decrypt firmware");//需要先解密
            return false;
        }
        waitForCompletion(1000);

        if (!sendEaseCommand()) {
            return false;
        }
        return writeMainFirmware(binData);
    }

    /**
     * Both helpers go through the same UsbUtils instance that the connect calls above use.
     */
    private void sendCommand(byte[] cmd) {
        UsbUtils.getInstance().writeData(cmd);
    }

    private byte[] readResponse(int length, int timeout) {
        return UsbUtils.getInstance().readData(length, timeout);
    }

    /**
     * Sends the single byte 0x81. A reply shorter than two bytes throws inside the try and is
     * reported as failure, like a wrong code or a nonzero status.
     */
    private boolean sendEaseCommand() {
        byte[] cmd;

        cmd = new byte[1];
        cmd[0] = (byte) 0x81;

        try {
            sendCommand(cmd);
            byte[] sendBuff = readResponse(64, 2000);

            if (sendBuff == null
                    || (sendBuff[0] & 0xFF) != CMD_EASE_REPLY
                    || (sendBuff[1] & 0xFF) != 0) {
                LogUtil.w(LOG_TAG, "Write ease command error,stop update."
                        + "Write data:" + StringUtil.bytesToHexString(cmd)
                        + "\nRead data:" + StringUtil.bytesToHexString(sendBuff));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write ease command error,stop update. Error:" + e);
            return false;
        }
        return true;
    }

    /**
     * Sends the image in chunks of up to 60 bytes. Each chunk is sent once as data and then again
     * as a verify packet, and both must be acknowledged before the offset advances.
     */
    private boolean writeMainFirmware(byte[] binData) {
        if (binData == null) {
            return false;
        }
        int sendedNum = 0;

        do {
            int sendSize = 0;
            // Example: a 130-byte image is split into 60, 60 and 10, giving packets of 64, 64 and
            // 14 bytes. Because this is a do-while, an empty image still sends one zero-length
            // packet before the end command.
            if ((binData.length - sendedNum) < 60) {
                sendSize = (binData.length - sendedNum);
            } else {
                sendSize = 60;
            }

            byte[] sendBuff = new byte[sendSize + 4];

            // Write command to device
            sendBuff[0] = (byte) (1 << 7);
            // Header: byte 0 is 0x80, byte 1 the chunk length, and bytes 2–3 the offset low byte
            // first, e.g. offset 300 becomes 0x2C, 0x01. Only the low 16 bits of the offset are
            // sent.
            sendBuff[1] = (byte) (sendSize);
            sendBuff[2] = (byte) (sendedNum & 0xFF);
            sendBuff[3] = (byte) ((sendedNum >> 8) & 0xFF);

            //sendBuff[4 : 4+sendSize] = binData[sendedNum : sendedNum+sendSize]
            try {
                System.arraycopy(binData, sendedNum, sendBuff, 4, sendSize);
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, "分包错误：" + "sendedNum:" + sendedNum + " curPackDataSize:" + sendSize + "\n" + e.getMessage());
                return false;
            }

            try {
                UsbUtils.getInstance().writeData(sendBuff);

                byte[] replayStream = readResponse(64, 2000);

                if (replayStream == null
                        || (replayStream[0] & 0xFF) != CMD_DATA_REPLY
                        || (replayStream[1] & 0xFF) != 0) {
                    LogUtil.w(LOG_TAG, "Write data error，stop write."
                            + "\nWrite data:" + StringUtil.bytesToHexString(sendBuff)
                            + "\nRead data:" + StringUtil.bytesToHexString(replayStream));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(LOG_TAG, "Write data error，stop write. error:" + e);
                return false;
            }

            // Verify data
            sendBuff[0] = (byte) ((1 << 7) + (1 << 1));
            // The verify packet reuses the same buffer with byte 0 changed to 0x82, so the device
            // gets the same length, offset and data a second time.
            try {
                sendCommand(sendBuff);
                byte[] replayStream = readResponse(64, 2000);

                if (replayStream == null
                        || (replayStream[0] & 0xFF) != CMD_VERIFY_REPLY
                        || (replayStream[1] & 0xFF) != 0) {
                    LogUtil.w(LOG_TAG, "Write verify error，stop write."
                            + "\n Write data:" + StringUtil.bytesToHexString(sendBuff)
                            + "\nRead data:" + StringUtil.bytesToHexString(replayStream));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(LOG_TAG, "Write verify error，stop write. Error:" + e);
                return false;
            }

            sendedNum += sendSize;
            // Example: currentStage 2, upgradeCount 3, half the image sent: progress = 333.3,
            // downSpeed = 33.33, and the chunk share is (int)(0.5 * 1000 / 3) / 10 = 16.6, so
            // onSpeed gets about 49.9 on a 0–100 scale.
            float progress = ((float) (currentStage - 1) / upgradeCount) * 1000;
            float downSpeed = progress / 10f;
            float sendSpeed = ((int) (((float) sendedNum / binData.length) * 1000 / upgradeCount)) / 10f;
            sendSpeed = downSpeed + sendSpeed;

            if (callback != null) {
                callback.onSpeed(sendSpeed);
            }

        } while (sendedNum < binData.length);



        // Completed the sending,notify to device
        byte[] sendBuff = new byte[1];
        // The single byte 0x83 (0x80 + 0x02 + 0x01) tells the device that every chunk has been
        // sent; the reply must echo 0x83 with status 0.
        sendBuff[0] = (byte) ((1 << 7) + (1 << 1) + (1));
        try {
            sendCommand(sendBuff);
            byte[] replayStream = readResponse(64, 2000);

            if (replayStream == null
                    || (replayStream[0] & 0xFF) != CMD_END_REPLY
                    || (replayStream[1] & 0xFF) != 0) {
                LogUtil.w(LOG_TAG, "Write end data error."
                        + "\nWrite data:" + StringUtil.bytesToHexString(sendBuff)
                        + "\nRead data:" + StringUtil.bytesToHexString(replayStream));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write verify error，stop write. Error:" + e);
            return false;
        }
        return true;
    }

    /**
     * Needs the normal gamepad connection. It loads the slave image, stops if getRetryCount()
     * returns 1, then prepares the flash and writes.
     */
    private boolean upgradeAlgaeFirmware(String firmwareDir) {
        if (!ensureDeviceConnected()) {
            return false;
        }

        byte[] binData = loadFirmware(firmwareDir, SLAVE_TYPE);
        if (binData == null) {
            return false;
        }

        if(otaInfo.getRetryCount() == 1){
            LogUtil.i(LOG_TAG,"Decrypt R firmware");
            return false;
        }

        if (!prepareSlaveFlash()) {
            return false;
        }
        boolean result = writeSlaveFirmware(binData);
        return result;
    }

    /**
     * Sends 0x20, 0x9E. Unlike the main protocol, the reply is checked at byte 1 for the echoed
     * 0x9E and at byte 2 for a 0 status, and byte 0 is ignored.
     */
    private boolean prepareSlaveFlash() {
        byte[] cmd = new byte[2];
        cmd[0] = (byte) 0x20;
        cmd[1] = (byte) 0x9E;

        try {
            sendCommand(cmd);
            byte[] sendBuff = readResponse(64, 2000);

            if (sendBuff == null
                    || (sendBuff[1] & 0xFF) != 0x9E
                    || (sendBuff[2] & 0xFF) != 0) {
                LogUtil.w(LOG_TAG, "Write ease slave firmware command error,stop update."
                        + "\nWrite data:" + StringUtil.bytesToHexString(cmd)
                        + "\nRead data:" + StringUtil.bytesToHexString(sendBuff));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write ease slave firmware command error,stop update. Error:" + e);
            return false;
        }
        return true;
    }

    /**
     * The checksum is computed over the whole image before any chunk is sent. Chunks go out 32
     * bytes at a time, and a verify command with the checksum and length plus a finish command
     * close the transfer.
     */
    private boolean writeSlaveFirmware(byte[] binData) {
        if (binData == null) {
            return false;
        }

        // The checksum is the sum of the bytes read as unsigned, e.g. {0xFF, 0x01} gives 256.
        long checkSum = 0;
        for (byte datum : binData) {
            checkSum += datum & 0xFF;
        }

        int writeBytes = 0;
        int MAX_PAYLOAD_LEN = 32;

        do {
            int payLen;
            // Example: a 70-byte image is split into 32, 32 and 6, giving packets of 37, 37 and 11
            // bytes with their 5-byte headers.
            if (binData.length - writeBytes >= MAX_PAYLOAD_LEN) {
                payLen = MAX_PAYLOAD_LEN;
            } else {
                payLen = binData.length - writeBytes;
            }

            //write data command
            byte[] cmdData = new byte[5 + payLen];

            // Header: 0x20, 0x90, the chunk length, then the offset as two bytes low first; only
            // its low 16 bits are sent.
            cmdData[0] = (byte) 0x20;
            cmdData[1] = (byte) 0x90;
            cmdData[2] = (byte) payLen;
            cmdData[3] = (byte) (writeBytes & 0xFF);
            cmdData[4] = (byte) ((writeBytes >> 8) & 0xFF);

            try {
                System.arraycopy(binData, writeBytes, cmdData, 5, payLen);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                sendCommand(cmdData);
                byte[] sendBuff = readResponse(64, 2000);

                if (sendBuff == null
                        || (sendBuff[1] & 0xFF) != 0x90
                        || (sendBuff[2] & 0xFF) != 0) {
                    LogUtil.w(LOG_TAG, "Write slave firmware error，stop write."
                            + "\nWrite data:" + StringUtil.bytesToHexString(cmdData)
                            + "\nRead data:" + StringUtil.bytesToHexString(sendBuff));
                    return false;
                }

            } catch (Exception e) {
                LogUtil.w(LOG_TAG, "Write slave firmware error，stop write. error:" + e);
                e.printStackTrace();
                return false;
            }

            writeBytes += payLen;

            // Uses the same progress formula as writeMainFirmware, so the slave stage fills its
            // own 1/upgradeCount share of the 0–100 range.
            float progress = (float)(currentStage - 1) / upgradeCount * 1000;
            float downloadSpeed = progress / 10f;
            float sendSpeed = (int) ((float)writeBytes / binData.length*1000 /upgradeCount) / 10f;
            sendSpeed +=downloadSpeed;

            if (callback != null) {
                callback.onSpeed(sendSpeed);
            }

        } while (writeBytes < binData.length);

        //Verify
        byte[] verifyCmd = new byte[10];
        // Layout: 0x20, 0x92, the low 32 bits of the checksum low byte first, then the image
        // length low byte first; e.g. checksum 256 becomes 0x00, 0x01, 0x00, 0x00.
        verifyCmd[0] = (byte) 0x20;
        verifyCmd[1] = (byte) 0x92;
        verifyCmd[2] = (byte) (checkSum);
        verifyCmd[3] = (byte) (checkSum >> 8 & 0xFF);
        verifyCmd[4] = (byte) (checkSum >> 16 & 0XFF);
        verifyCmd[5] = (byte) (checkSum >> 24 & 0XFF);
        verifyCmd[6] = (byte) (binData.length & 0XFF);
        verifyCmd[7] = (byte) (binData.length >> 8 & 0XFF);
        verifyCmd[8] = (byte) (binData.length >> 16 & 0XFF);
        verifyCmd[9] = (byte) (binData.length >> 24 & 0XFF);
        try {
            sendCommand(verifyCmd);
            byte[] sendBuff = readResponse(64, 2000);

            if (sendBuff == null
                    || (sendBuff[1] & 0xFF) != 0x92
                    || (sendBuff[2] & 0xFF) != 0) {
                LogUtil.w(LOG_TAG, "Write slave firmware verify error，stop write."
                        + "\nWrite data:" + StringUtil.bytesToHexString(verifyCmd)
                        + "\nRead data:" + StringUtil.bytesToHexString(sendBuff));
                return false;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "Write slave firmware verify error，stop write. error:" + e);
            e.printStackTrace();
            return false;
        }

        //Finish
        byte[] finishCmd = new byte[2];
        // The finish command 0x20, 0x93 goes out only after the verify reply has echoed 0x92 with
        // status 0.
        finishCmd[0] = (byte) 0x20;
        finishCmd[1] = (byte) 0x93;
        try {
            sendCommand(finishCmd);
            byte[] sendBuff = readResponse(64, 2000);

            if (sendBuff == null
                    || (sendBuff[1] & 0xFF) != 0x93
                    || (sendBuff[2] & 0xFF) != 0) {
                LogUtil.w(LOG_TAG, "Write slave firmware finish error，stop write. "
                        + "\nWrite data:" + StringUtil.bytesToHexString(finishCmd)
                        + "\nRead data:" + StringUtil.bytesToHexString(sendBuff));
                return false;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "Write slave firmware finish data error，stop write. error:" + e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * After switching to pd OTA mode it reads the version; a failed read is only logged and does
     * not stop the upgrade. It then loads the pd image, waits, sends ease, and writes with the
     * same chunk protocol as the main image, without the getProgress check.
     */
    private boolean upgradePdFirmware(String firmwareDir){
        if (!switchToPdOta()) {
            LogUtil.w(LOG_TAG, "Upgrade failed,switch device to pd ota failed");
            return false;
        }

        readPdVersion();
        byte[] binData = loadFirmware(firmwareDir, PD_TYPE);
        if (binData == null) {
            LogUtil.w(LOG_TAG, "Upgrade failed,load firmware failed");
            return false;
        }

        waitForCompletion(1000);
        if (!sendEaseCommand()) {
            LogUtil.w(LOG_TAG, "Upgrade failed,ease flash failed");
            return false;
        }

        return writeMainFirmware(binData);
    }

    /**
     * Sends 0x8F and builds "major.minor" from reply bytes 1 and 2 read as unsigned, e.g. 0x8F,
     * 0x02, 0x0A gives "2.10", which is passed to onMessage.
     */
    private void readPdVersion() {
        byte[] cmdData = new byte[1];
        cmdData[0] = (byte) 0x8f;

        try {
            sendCommand(cmdData);
            byte[] sendBuff = readResponse(64, 2000);

            if (sendBuff == null
                    || (sendBuff[0] & 0xFF) != CMD_GET_VERSION_REPLY) {
                LogUtil.w(LOG_TAG, "Failed to get version number,"
                        + "Read data:" + StringUtil.bytesToHexString(sendBuff));
                return;
            }

            String version = (sendBuff[1] & 0xFF) + "." + (sendBuff[2] & 0xFF);
            if (callback != null) {
                callback.onMessage(version);
            }
            LogUtil.w(LOG_TAG, "PD version number:" + version);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Get version number error,stop updata. Error:" + e);
        }
    }

    /**
     * Takes the first entry whose type matches, ignoring case. It returns null when there is no
     * such entry or readFirmwareFile gives nothing, and each upgrade stage treats null as failure.
     */
    private byte[] loadFirmware(String firmwareDir, String firmwareType){

        GameSirersionsState.FirmwareDataBean firmwareDataBean = null;
        List<GameSirersionsState.FirmwareDataBean> mFirmwareDataList = otaInfo.getFirmwareDataList();
        for (GameSirersionsState.FirmwareDataBean f : mFirmwareDataList) {
            if (firmwareType.equalsIgnoreCase(f.getType())) {
                firmwareDataBean = f;
                break;
            }
        }
        if (firmwareDataBean == null) {
            LogUtil.w(LOG_TAG, "loadFirmware false firmwareDataBean == null,firmwareType == "+firmwareType);
            return null;
        }
        String fileName = firmwareDataBean.getBin_file();
        File firmwareFile = new File(firmwareDir, fileName);
        byte[] binData = readFirmwareFile(firmwareFile);
        return binData;
    }

}
