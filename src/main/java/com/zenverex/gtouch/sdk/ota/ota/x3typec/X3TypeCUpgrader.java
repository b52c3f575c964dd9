/*
 * Flashes up to three firmware images (main, right-hand and PD) from one folder to a USB-connected
 * controller, reporting progress, errors and the result through OtaCallback. upgradeFirmware
 * decides which stages run, orders them by the device's current USB identity, and sets currentStep
 * and totalSteps for the progress formula. Before a stage, the device is moved into the matching
 * mode: a switch command and a fixed sleep, then a reconnect on a helper thread while this thread
 * sits in waitForCompletion until a listener or a failed connect calls unblock(). Images go out as
 * request/reply USB packets: erase or prepare, chunked writes with a check on each reply, then a
 * closing command.
 */
package com.zenverex.gtouch.sdk.ota.ota.x3typec;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.ota.ByteArrayUtil;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * Gamesir-X3 Type-C 升级，包含三个固件：
 * G6C_ISP.bin 主固件
 * X3R.bin 右手柄固件
 * G6C_ISP(PD).bin PD固件
 * PD固件最后升级
 */
public class X3TypeCUpgrader extends BaseOtaUpgrader {
    private static final String LOG_TAG = "a";

    /**
     * The app mode and PD mode are recognised only by these vendor/product pairs, compared against
     * the USBDeviceManager connection snapshot.
     */
    private static final int VENDOR_ID = 0x5AC;
    private static final int UNUSED_PRODUCT_ID = 0x3b06;
    private static final int APP_PRODUCT_ID = 0x063c;
    private static final int VENDOR_ID_BOOT = 0x5AC;
    private static final int PD_PRODUCT_ID = 0x063d;
    private static final int VENDOR_ID_PD = 0x5AC;

    /**
     * Status value the device must return: byte 1 of a main or PD reply, byte 2 of a right-hand
     * reply.
     */
    private static final int SUCCESS_CODE = 0x00;
    private static final int FIRMWARE_TYPE_ONE = 0x01;

    /**
     * Each expected opcode equals the command byte that was sent (0x8f, 0x81, 0x80, 0x82, 0x83),
     * so a reply is matched by its first byte echoing the request.
     */
    private static final int VERSION_REPLY = 0x8f;
    private static final int EASE_REPLY = 0x81;
    private static final int WRITE_ACK = 0x80;
    private static final int VERIFY_ACK = 0x82;
    private static final int END_ACK = 0x83;

    /**
     * Looked up inside the upgrade folder; the right-hand and PD stages run only if their files
     * exist, while the main stage is chosen by isRightFirmwareNewer.
     */
    private static final String MAIN_FIRMWARE_FILE = "G6C_ISP.bin";
    private static final String PD_FIRMWARE_FILE = "G6C_ISP(PD).bin";
    private static final String RIGHT_FIRMWARE_FILE = "X3R.bin";

    /**
     * Written on the current connection; afterwards the code sleeps 8 s and waits for a device
     * with the app or PD vendor/product ids.
     */
    private static final byte[] SWITCH_TO_APP_COMMAND = new byte[]{0x03, 0x01};
    private static final byte[] SWITCH_TO_PD_COMMAND = new byte[]{0x03, (byte) 0xff};

    /**
     * totalSteps counts the stages chosen in upgradeFirmware (0 to 3) and currentStep is the
     * 1-based stage now running; together they scale per-stage progress into an overall
     * percentage.
     */
    private int totalSteps;
    private int currentStep;

    public X3TypeCUpgrader(@NonNull Context context, FirmwareUpdateInfo2 otaInfo, OtaCallback callback) {
        super(context, otaInfo, callback);
    }

    /**
     * Runs on a helper thread; if the connect request is refused, unblock() is called at once so
     * the caller's waitForCompletion does not rely on a listener callback.
     */
    private void waitForTypeCDevice() {
        if(!UsbUtils.getInstance().connectByProductName(context, "Gamesir-X3 Type-C", new TypeCWaitListener(this))) {
            unblock();
        }
    }

    /**
     * Same pattern as waitForTypeCDevice, but matches the app vendor/product ids.
     */
    private void waitForAppDevice() {
        if(!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID, APP_PRODUCT_ID, new AppWaitListener(this))) {
            unblock();
        }
    }

    /**
     * Same pattern, matching the PD vendor/product ids.
     */
    private void waitForPdDevice() {
        if(!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID_PD, PD_PRODUCT_ID, new PdWaitListener(this))) {
            unblock();
        }
    }

    /**
     * Asks for the PD version with the one-byte command 0x8f and reads up to 64 bytes with a 2000
     * timeout; the result is only reported and never gates the upgrade.
     */
    private void readPdVersion() {
        byte[] packet = new byte[]{(byte) 0x8f};
        try {
            sendPacket(packet);
            byte[] readData = receivePacket(64, 2000);
            if (readData != null && (readData[0] & 0xff) == VERSION_REPLY) {
                // Bytes 1 and 2 become "major.minor" as unsigned numbers, e.g. reply 8F 01 05
                // gives "1.5", which is passed to callback.onMessage.
                String version = (readData[1] & 0xff) + "." + (readData[2] & 0xff);
                if (callback != null) {
                    callback.onMessage(version);
                }
                LogUtil.w(LOG_TAG, "PD version number:" + version);
            } else {
                LogUtil.w(LOG_TAG, "Failed to get version number," + "Read data:" + StringUtil.bytesToHexString(readData));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Get version number error,stop updata." + " Error:" + e);
            // Any failure here is only logged; upgradePdFirmware continues with loading and
            // erasing either way.
            return;
        }
    }

    /**
     * Waits for the device to come back under its Type-C product name after a main flash; the
     * outcome is not checked, and the next stage does its own mode check.
     */
    private void reconnectDevice() {
        LogUtil.i(LOG_TAG, "Ota complete reconnect device");
        new Thread(() -> waitForTypeCDevice()).start();
        waitForCompletion();
    }

    /**
     * Used before the right-hand stage: returns true at once if the device is already connected
     * under the Type-C name, otherwise tries to reopen the same device and checks again.
     */
    private boolean enterTypeCMode() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();

        if (isTypeCMode()) {
            return true;
        }
        // Reconnection is attempted only for a USB device with the expected name for which
        // isGcmConnected() is false; any other state fails immediately.
        if (connectionState.connectType != USBDeviceManager.ConnectType.USB
                || connectionState.isGcmConnected()
                || !"Gamesir-X3 Type-C".equalsIgnoreCase(connectionState.getProductName())) {
            return false;
        }

        // waitForDevice reopens the exact usbHidDevice from this snapshot, and this thread waits
        // until its listener or the failed-connect path calls unblock().
        new Thread(() -> waitForDevice(connectionState)).start();
        waitForCompletion();

        return isTypeCMode();
    }

    /**
     * Needs a USB device for which isGcmConnected() is true; returns true at once if it already
     * shows the app ids, and otherwise switches only a device with the Type-C product name.
     */
    private boolean switchToAppMode() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        if (connectionState.connectType != USBDeviceManager.ConnectType.USB || !connectionState.isGcmConnected()) {
            return false;
        }

        if (connectionState.productId == APP_PRODUCT_ID && connectionState.vendorId == VENDOR_ID) {
            return true;
        }

        if (!"Gamesir-X3 Type-C".equalsIgnoreCase(connectionState.getProductName())) {
            return false;
        }

        sendPacket(SWITCH_TO_APP_COMMAND);
        try {
            // Fixed 8 s pause between the switch command and the reconnect; an interrupt is only
            // printed and the flow goes on.
            Thread.sleep(8000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread(() -> waitForAppDevice()).start();
        waitForCompletion();

        // Success is decided only by the identity seen after the reconnect, not by any reply to
        // the switch command.
        return isAppMode();
    }

    /**
     * Mirrors switchToAppMode, but sends 0x03 0xff and expects the PD vendor/product ids
     * afterwards.
     */
    private boolean switchToPdMode() {
        LogUtil.w(LOG_TAG, "Switch device to PDOta");
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        if (connectionState.connectType != USBDeviceManager.ConnectType.USB || !connectionState.isGcmConnected()) {
            return false;
        }

        if (connectionState.productId == PD_PRODUCT_ID && connectionState.vendorId == VENDOR_ID_PD) {
            return true;
        }

        if (!"Gamesir-X3 Type-C".equalsIgnoreCase(connectionState.getProductName())) {
            return false;
        }

        LogUtil.w(LOG_TAG, "Write command to switch device to PDOta");
        sendPacket(SWITCH_TO_PD_COMMAND);
        try {
            Thread.sleep(8000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread(() -> waitForPdDevice()).start();
        waitForCompletion();

        return isPdMode();
    }

    @Override
    public void run() {
        // Clears the static USBDeviceManager.enabled flag while the base run executes and sets it
        // back to true after it returns.
        USBDeviceManager.enabled = false;
        super.run();
        USBDeviceManager.enabled = true;
    }

    /**
     * Unlike the other wait helpers, this reconnects the device object captured in the snapshot
     * instead of searching by name or ids.
     */
    private void waitForDevice(USBDeviceManager.ConnectionState2 connectionState) {
        if(!UsbUtils.getInstance().connectDevice(context, connectionState.usbHidDevice, new DeviceWaitListener(this))) {
            unblock();
        }
    }

    /**
     * 升级主固件
     *
     * @param fileFolder 固件所在目录
     * @return 升级是否成功
     */
    private boolean upgradeMainFirmware(String fileFolder) {
        // The device must be in app mode before the file is read, so a mode-switch failure returns
        // false without touching the image.
        if (!switchToAppMode()) {
            LogUtil.i(LOG_TAG, "切换升级模式失败");
            return false;
        }

        byte[] fileData = readFirmwareFile(new File(fileFolder, MAIN_FIRMWARE_FILE));
        if (fileData == null) {
            return false;
        }

        // The image goes through ByteArrayUtil.asBytes only when otaInfo.getProgress() returns 1;
        // otherwise the file bytes are written as read.
        if (otaInfo.getProgress() == 1) {
            LogUtil.i(LOG_TAG, "Decrypt firmware");
            fileData = ByteArrayUtil.asBytes(fileData);
        }

        // Timed wait from the base class before the erase command.
        waitForCompletion(1000);

        //1.固件擦除
        if (!sendEraseCommand()) {
            return false;
        }

        // The main image shares writeMainFirmware with the PD image: 0x80 write, 0x82 verify per
        // chunk, then 0x83.
        return writeMainFirmware(fileData);
    }

    private boolean upgradeRightFirmware(String fileFolder) {

        // The right-hand image is written over the Type-C connection, so that mode is entered
        // first.
        if (!enterTypeCMode()) {
            return false;
        }

        byte[] fileData = readFirmwareFile(new File(fileFolder, RIGHT_FIRMWARE_FILE));
        if (fileData == null) {
            return false;
        }

        // Here the asBytes transform depends on otaInfo.getRetryCount() being 1, a different
        // condition from the main image's getProgress() check.
        if (otaInfo.getRetryCount() == 1) {
            LogUtil.i(LOG_TAG, "Decrypt R firmware");
            fileData = ByteArrayUtil.asBytes(fileData);
        }

        // The 0x20 0x9e prepare exchange must succeed before any chunk is sent.
        if (!prepareRightFirmware()) {
            return false;
        }

        boolean writeSuccess = writeRightFirmware(fileData);

        return writeSuccess;
    }

    private boolean upgradePdFirmware(String fileFolder) {
        if (!switchToPdMode()) {
            LogUtil.w(LOG_TAG, "Upgrade failed,switch device to pd ota failed");
            return false;
        }

        // The PD image gets no asBytes transform; after the version query it follows the same
        // erase-then-write sequence as the main image.
        readPdVersion();

        byte[] fileData = readFirmwareFile(new File(fileFolder, PD_FIRMWARE_FILE));
        if (fileData == null) {
            LogUtil.w(LOG_TAG, "Upgrade failed,load firmware failed");
            return false;
        }

        waitForCompletion(1000);

        //1.固件擦除
        if (!sendEraseCommand()) {
            LogUtil.w(LOG_TAG, "Upgrade failed,ease flash failed");
            return false;
        }

        return writeMainFirmware(fileData);
    }

    private boolean writeMainFirmware(byte[] fileData) {
        if (fileData == null) {
            return false;
        }

        // 60 data bytes plus the 4-byte header give at most 64 bytes per packet, the same size
        // each reply read allows.
        int wirteDataSize = 60;
        int sendedNum = 0;//已写入个数
        byte[] writeData;

        // A do-while, so even an empty file sends one zero-length chunk before the end command.
        do {
            // Last chunk is the remainder, e.g. a 130-byte file gives chunks of 60, 60 and 10.
            int curPackDataSize = Math.min(fileData.length - sendedNum, wirteDataSize);

            writeData = new byte[curPackDataSize + 4];
            writeData[0] = (byte) 0x80;
            // Header: 0x80, chunk length, then the low 16 bits of the offset little-endian; the
            // third chunk above is 80 0A 78 00 (offset 120).
            writeData[1] = (byte) (curPackDataSize & 0xff);
            writeData[2] = (byte) (sendedNum & 0xff);
            writeData[3] = (byte) ((sendedNum >> 8) & 0xff);

            try {
                System.arraycopy(fileData, sendedNum, writeData, 4, curPackDataSize);
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, "分包错误：sendedNum:" + sendedNum + " curPackDataSize:" + curPackDataSize + "\n" + e.getMessage());
                return false;
            }

            try {
                UsbUtils.getInstance().writeData(writeData);

                // A null reply, an opcode other than WRITE_ACK or a non-zero status in byte 1
                // aborts the whole image.
                byte[] readData = receivePacket(64, 2000);
                if (readData == null || (readData[0] & 0xff) != WRITE_ACK || (readData[1] & 0xff) != SUCCESS_CODE) {
                    LogUtil.w(LOG_TAG, "Write data error，stop write."
                            + " Write data:" + StringUtil.bytesToHexString(writeData)
                            + "\nRead data:" + StringUtil.bytesToHexString(readData));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(LOG_TAG, "Write data error，stop write." + " error:" + e);
                return false;
            }

            // Verify
            writeData[0] = (byte) 0x82;
            // The packet just written is resent with only its first byte changed to 0x82, so the
            // verify request carries the same length, offset and data.
            try {
                sendPacket(writeData);
                byte[] readData = receivePacket(64, 2000);
                if (readData == null || (readData[0] & 0xff) != VERIFY_ACK || (readData[1] & 0xff) != SUCCESS_CODE) {
                    LogUtil.w(LOG_TAG, "Write verify error，stop write."
                            + " Write data:" + StringUtil.bytesToHexString(writeData)
                            + "\nRead data:" + StringUtil.bytesToHexString(readData));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(LOG_TAG, "Write verify error，stop write." + " Error:" + e);
                return false;
            }

            // The offset advances only after both the write and the verify reply succeed.
            sendedNum += curPackDataSize;

            // Overall percent: completed stages plus this stage's share, the latter truncated to
            // 0.1. With totalSteps 3, currentStep 2 and 600 of 1200 bytes: 33.33 +
            // (int)(166.67)/10 = 33.33 + 16.6 = 49.93.
            float progress = (currentStep - 1f) / totalSteps * 1000f / 10f + (int) ((float) sendedNum / fileData.length * 1000f / totalSteps) / 10f;
            if (callback != null) {
                callback.onSpeed(progress);
            }
        } while (sendedNum < fileData.length);

        // The single byte 0x83 closes the image; only a reply of END_ACK with status 0 counts as
        // success.
        writeData = new byte[]{(byte) 0x83};
        try {
            sendPacket(writeData);
            byte[] readData = receivePacket(64, 2000);
            if (readData == null || (readData[0] & 0xff) != END_ACK || (readData[1] & 0xff) != SUCCESS_CODE) {
                LogUtil.w(LOG_TAG, "Write end data error.Write data:" + StringUtil.bytesToHexString(writeData)
                        + "\nRead data:" + StringUtil.bytesToHexString(readData));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write verify error，stop write." + " Error:" + e);
            return false;
        }

        return true;
    }

    @Override
    protected void upgradeFirmware(String fileFolder) {
        // The main stage is counted when isRightFirmwareNewer() is true, without checking that its
        // file exists; a missing file later makes readFirmwareFile return null and the stage fail.
        boolean mainFirmwareNew = isRightFirmwareNewer();
        if (mainFirmwareNew) {
            totalSteps += 1;
        }
        boolean rightFirmwareNew = new File(fileFolder, RIGHT_FIRMWARE_FILE).exists();
        if (rightFirmwareNew) {
            totalSteps += 1;
        }
        boolean pdFirmwareNew = new File(fileFolder, PD_FIRMWARE_FILE).exists();
        if (pdFirmwareNew) {
            totalSteps += 1;
        }

        // Order depends on the current identity: in app mode the main stage runs and then the
        // right-hand stage, otherwise the right-hand stage runs first; PD always comes last.
        if (isAppMode()) {
            if (mainFirmwareNew) {
                currentStep = 1;
                if (!upgradeMainFirmware(fileFolder)) {
                    if (callback != null) {
                        // Every stage failure reports the same code 7 and skips all remaining
                        // stages and onResult.
                        callback.onError(7);
                    }
                    return;
                }
                try {
                    // 8 s pause after a main flash before reconnectDevice looks for the device
                    // again.
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                reconnectDevice();
            }

            if (rightFirmwareNew) {
                // currentStep is 0 if the main stage was skipped, so this makes the right-hand
                // stage step 1; otherwise step 2.
                currentStep += 1;
                if (!upgradeRightFirmware(fileFolder)) {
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
                // A USB reset follows the right-hand stage.
                UsbUtils.getInstance().resetUsb(context);
            }
        } else { //Upgrade right firmware first.
            // Not in app mode: the right-hand image is written first, over the Type-C connection.
            if (rightFirmwareNew) {
                currentStep = 1;
                if (!upgradeRightFirmware(fileFolder)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
            }
            // This pause and USB reset run even when no right-hand stage was done.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            UsbUtils.getInstance().resetUsb(context);

            if (mainFirmwareNew) {
                currentStep += 1;
                if (!upgradeMainFirmware(fileFolder)) {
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

                reconnectDevice();
            }
        }

        if (pdFirmwareNew) {
            // Whatever ran before, PD is numbered last, e.g. step 3 of 3 when all three stages
            // run.
            currentStep += 1;
            if (!upgradePdFirmware(fileFolder)) {
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }
        }

        if (callback != null) {
            // onResult receives whether the PD stage ran; every stage that ran succeeded by this
            // point.
            callback.onResult(pdFirmwareNew);
        }
    }

    /**
     * Returns null for a missing file or an IOException; otherwise sizes the buffer from
     * available() and fills it with one read call.
     */
    private byte[] readFirmwareFile(File file) {
        if (!file.exists()) {
            return null;
        }

        byte[] bin;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                int length = fis.available();
                bin = new byte[length];
                fis.read(bin);
                fis.close();
                LogUtil.i(LOG_TAG, "getBin size:" + length);
                return bin;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "getBin error:" + e);
        }
        return null;
    }

    private void sendPacket(byte[] packet) {
        UsbUtils.getInstance().writeData(packet);
    }

    /**
     * Callers treat a null result as a failed exchange, the same as a wrong reply.
     */
    private byte[] receivePacket(int maxReadSize, int timeout) {
        return UsbUtils.getInstance().readData(maxReadSize, timeout);
    }

    /**
     * Each mode check reads a fresh connection snapshot, so its result reflects the state at the
     * moment of the call.
     */
    private boolean isAppMode() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        return connectionState.connectType == USBDeviceManager.ConnectType.USB
                && connectionState.isGcmConnected()
                && connectionState.productId == APP_PRODUCT_ID
                && connectionState.vendorId == VENDOR_ID;
    }

    private boolean isPdMode() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        return connectionState.connectType == USBDeviceManager.ConnectType.USB
                && connectionState.isGcmConnected()
                && connectionState.productId == PD_PRODUCT_ID
                && connectionState.vendorId == VENDOR_ID_PD;
    }

    /**
     * Type-C mode is recognised by product name alone, with no vendor/product id check.
     */
    private boolean isTypeCMode() {
        USBDeviceManager.ConnectionState2 connectionState = USBDeviceManager.getConnectionInfo();
        return connectionState.connectType == USBDeviceManager.ConnectType.USB
                && connectionState.isGcmConnected()
                && "Gamesir-X3 Type-C".equalsIgnoreCase(connectionState.getProductName());
    }

    /**
     * Returns true for one fixed display name; otherwise compares the text before the first "-" of
     * otaInfo.getFilePath() and otaInfo.getHardwareVersion().
     */
    private boolean isRightFirmwareNewer() {
        if (Objects.equals(otaInfo.getDisplayName(), "X3 USB DFU")) {
            return true;
        }

        String firmwareVersion = otaInfo.getFilePath();
        String deviceVersion = otaInfo.getHardwareVersion();

        // With limit 2 only the first "-" splits, e.g. "1.2.0-a-b" gives "1.2.0"; a string with no
        // "-" is used whole.
        String[] versionArray0 = firmwareVersion.split("-", 2);
        String[] versionArray1 = deviceVersion.split("-", 2);

        if (TextUtils.isEmpty(versionArray0[0]) || TextUtils.isEmpty(versionArray1[0])) {
            return false;
        }

        try {
            // Any nonzero result from compareVersion selects the stage, whichever side is higher;
            // a NumberFormatException falls through to false.
            return VersionUtils.compareVersion(versionArray0[0], versionArray1[0]) != 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 发送固件擦除命令
     *
     * @return 命令发送是否成功
     */
    private boolean sendEraseCommand() {
        // The reply must echo 0x81 in byte 0 with status 0 in byte 1; a null reply or an exception
        // returns false and the caller stops the stage.
        byte[] packet = new byte[]{(byte) 0x81};
        try {
            sendPacket(packet);
            byte[] readData = receivePacket(64, 2000);
            if (readData == null || (readData[0] & 0xff) != EASE_REPLY || (readData[1] & 0xff) != SUCCESS_CODE) {
                //读取失败
                LogUtil.w(LOG_TAG, "Write ease command error,stop update." + "Write data:" + StringUtil.bytesToHexString(packet)
                        + "\nRead data:" + StringUtil.bytesToHexString(readData));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write ease command error,stop update." + " Error:" + e);
            return false;
        }

        return true;
    }

    private boolean prepareRightFirmware() {

        // The right-hand protocol prefixes commands with 0x20; its replies carry the echoed
        // command in byte 1 and the status in byte 2, and byte 0 is not checked.
        byte[] packet = new byte[]{0x20, (byte) 0x9e};
        try {
            sendPacket(packet);
            byte[] readData = receivePacket(64, 2000);
            if (readData == null || (readData[1] & 0xff) != 0x9e
                    || (readData[2] & 0xff) != SUCCESS_CODE) {
                //读取失败
                LogUtil.w(LOG_TAG, "Write ease right firmware command error,stop updata." + "Write data:" + StringUtil.bytesToHexString(packet)
                        + "\nRead data:" + StringUtil.bytesToHexString(readData));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write ease right firmware command error,stop updata." + " Error:" + e);
            return false;
        }

        return true;
    }

    private boolean writeRightFirmware(byte[] fileData) {

        if (fileData == null) {
            return false;
        }

        // Checksum is the sum of all bytes read as unsigned (0 to 255) and kept in a long, e.g.
        // bytes FF 01 sum to 256.
        long totalCheckSum = 0;
        for (byte data : fileData) {
            totalCheckSum += (data & 0xff);
        }

        // 32 data bytes plus a 5-byte header, so each packet is at most 37 bytes.
        int wirteDataSize = 32;
        int sendedNum = 0;//已写入个数
        byte[] writeData;

        do {
            int curPackDataSize = Math.min(fileData.length - sendedNum, wirteDataSize);

            writeData = new byte[curPackDataSize + 5];
            // Header: 0x20, 0x90, chunk length, then offset low and high byte; e.g. the second
            // chunk is 20 90 20 20 00 (length 32, offset 32).
            writeData[0] = 0x20;
            writeData[1] = (byte) 0x90;
            writeData[2] = (byte) (curPackDataSize & 0xff);
            writeData[3] = (byte) (sendedNum & 0xff);
            writeData[4] = (byte) ((sendedNum >> 8) & 0xff);

            try {
                System.arraycopy(fileData, sendedNum, writeData, 5, curPackDataSize);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                sendPacket(writeData);
                // Each chunk needs its own 0x90 reply with status 0; there is no separate verify
                // step per chunk as in writeMainFirmware.
                byte[] readData = receivePacket(64, 2000);
                if (readData == null || (readData[1] & 0xff) != 0x90
                        || (readData[2] & 0xff) != SUCCESS_CODE) {
                    LogUtil.w(LOG_TAG, "Write right firmware error，stop write."
                            + " Write data:" + StringUtil.bytesToHexString(writeData)
                            + "\nRead data:" + StringUtil.bytesToHexString(readData));
                    return false;
                }
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, "Write right firmware error，stop write." + " error:" + e);
                e.printStackTrace();
                return false;
            }

            sendedNum += curPackDataSize;

            float progress = (currentStep - 1f) / totalSteps * 1000f / 10f + (int) ((float) sendedNum / fileData.length * 1000f / totalSteps) / 10f;
            if (callback != null) {
                callback.onSpeed(progress);
            }
        } while (sendedNum < fileData.length);

        // 校验和与固件长度，均为小端
        writeData = new byte[]{0x20, (byte) 0x92, (byte) (totalCheckSum & 0xff),
                (byte) ((totalCheckSum >> 8) & 0xff),
                (byte) ((totalCheckSum >> 16) & 0xff),
                (byte) ((totalCheckSum >> 24) & 0xff),
                (byte) (fileData.length & 0xff),
                (byte) ((fileData.length >> 8) & 0xff),
                (byte) ((fileData.length >> 16) & 0xff),
                (byte) ((fileData.length >> 24) & 0xff)};
        // E.g. a 300-byte image whose bytes sum to 0x1234 is sent as 20 92 34 12 00 00 2C 01 00
        // 00.
        try {
            sendPacket(writeData);
            byte[] readData = receivePacket(64, 2000);
            if (readData == null || (readData[1] & 0xff) != 0x92
                    || (readData[2] & 0xff) != SUCCESS_CODE) {
                LogUtil.w(LOG_TAG, "Write right firmware verify error，stop write." + " Write data:" + StringUtil.bytesToHexString(writeData)
                        + "\nRead data:" + StringUtil.bytesToHexString(readData));
                return false;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "Write right firmware verify error，stop write." + " error:" + e);
            e.printStackTrace();
            return false;
        }

        // Finish command 0x93; it is sent only after the checksum/length reply succeeds, and the
        // method returns true only if this reply also reports status 0.
        byte[] packet = new byte[]{0x20, (byte) 0x93};
        try {
            sendPacket(packet);
            byte[] readData = receivePacket(64, 2000);
            if (readData == null || (readData[1] & 0xff) != 0x93
                    || (readData[2] & 0xff) != SUCCESS_CODE) {
                LogUtil.w(LOG_TAG, "Write right firmware finish error，stop write." + " Write data:" + StringUtil.bytesToHexString(packet)
                        + "\nRead data:" + StringUtil.bytesToHexString(readData));
                return false;
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "Write right firmware finish data error，stop write." + " error:" + e);
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
