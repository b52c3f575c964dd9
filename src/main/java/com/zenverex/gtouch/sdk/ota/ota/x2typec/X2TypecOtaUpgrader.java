/*
 * Drives a multi-stage firmware upgrade of a USB HID controller over the shared UsbUtils
 * singleton. upgradeFirmware compares two dash-separated version strings to decide which stages
 * run: a bootloader-mode upgrade, a "right firmware" upgrade done in application mode, and a PD
 * upgrade done in a separate PD bootloader mode when its file is present. Each stage switches or
 * reconnects the device, then streams the image in small addressed packets and checks each reply
 * before sending the next. Reconnects run on short-lived threads that call unblock(), while the
 * upgrade thread parks in waitForCompletion() and re-reads the connection state afterwards. The
 * stepCount and currentStep fields turn per-stage byte progress into one overall percentage.
 */
package com.zenverex.gtouch.sdk.ota.ota.x2typec;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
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

public class X2TypecOtaUpgrader extends BaseOtaUpgrader {
    private static final String LOG_TAG = "";
    /**
     * Each mode has its own vendor/product pair: application mode uses 0x3B06, the OTA bootloader
     * 0x063C and the PD bootloader 0x063D, all under vendor 0x5AC. The is*Connected checks and the
     * connectByVendorProduct calls match on these pairs.
     */
    private static final int VENDOR_ID = 0x5AC;
    private static final int APP_PRODUCT_ID = 0x3B06;
    private static final int OTA_PRODUCT_ID = 0x0000063C;
    private static final int VENDOR_ID_OTA = 0x000005AC;
    private static final int PD_OTA_PRODUCT_ID = 0x0000063D;
    private static final int VENDOR_ID_PD = 0x5AC;
    private static final int MODE_NORMAL = 0x00;
    private static final int MODE_ALT = 0x01;

    /**
     * The first byte of a version reply must equal this value before bytes 1 and 2 are read as the
     * version.
     */
    private static final int CMD_GET_VERSION = 0x8F;

    /**
     * The first byte of each reply must echo one of these codes, and the second byte must be 0,
     * for a step to count as successful on the OTA and PD bootloader paths.
     */
    private static final int ACK_EASE_FLASH = 0x81;
    private static final int ACK_WRITE_DATA = 0x80;
    private static final int ACK_WRITE_VERIFY = 0x82;
    private static final int ACK_END_WRITE = 0x83;

    private static final String NO_DIR = "";
    private static final String FIRMWARE_FILE_NAME = "X2R.bin";
    private static final String NO_NAME = "";

    /**
     * Both switch commands are only sent while the device reports the application product ID; the
     * device then re-enumerates under the matching bootloader product ID.
     */
    private static final byte[] SWITCH_TO_OTA_CMD = new byte[]{0x03, (byte) 0x01};
    private static final byte[] SWITCH_TO_PD_OTA_CMD = new byte[]{0x03,(byte)0xFF};

    //每一步进度
    private int stepCount,currentStep;

    public X2TypecOtaUpgrader(@NonNull Context context, FirmwareUpdateInfo2 otaInfo, OtaCallback callback) {
        super(context, otaInfo, callback);
    }

    @Override
    public void run() {
        // The static enabled flag stays false for the whole of the base class run and is set back
        // to true only after super.run() returns normally.
        USBDeviceManager.enabled = false;
        super.run();
        USBDeviceManager.enabled = true;
    }

    /**
     * Returns null when the file is missing or reading throws an IOException. The buffer is sized
     * from available() and filled with a single read call.
     */
    private byte[] readFirmwareFile(File bin) {
        if (!bin.exists()) return null;
        try {
            if (bin.exists()) {
                FileInputStream fis = new FileInputStream(bin);
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                fis.close();
                LogUtil.i(LOG_TAG, "getBin size:" + size);
                return buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "getBin error:" + e.toString());
        }
        return null;
    }

    /**
     * Streams the image to the bootloader in chunks of up to 60 bytes. Each chunk is first written
     * with command 0x80, then sent again with command 0x82 for verification, and only after both
     * replies succeed does the address advance. After the last chunk a single 0x83 byte closes the
     * write. The first rejected or missing reply ends the upgrade with false. A null image returns
     * false at once; an empty array still sends one header-only packet, because the loop is a
     * do-while.
     */
    private boolean writeFirmwareBlocks(byte[] firmwareContent) {
        int addr = 0;
        if (firmwareContent != null) {
            int curPackDataSize = 0;
            do {
                // The last chunk takes whatever is left. For a 130-byte image the chunks are 60,
                // 60 and 10 bytes, at addresses 0, 60 and 120.
                curPackDataSize = firmwareContent.length - addr < 60 ? (firmwareContent.length - addr) : 60;
                byte[] sendData = new byte[4 + curPackDataSize];
                sendData[0] = (byte) 0x80;
                sendData[1] = (byte) (curPackDataSize);
                // The address goes out little-endian in two bytes, so only its low 16 bits reach
                // the device.
                sendData[2] = (byte) ((addr) & 0xff);   //addr: 2byte
                sendData[3] = (byte) ((addr >> 8) & 0xff);
                try {
                    System.arraycopy(firmwareContent, addr, sendData, 4, curPackDataSize);
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, "" + addr + " curPackDataSize:" + curPackDataSize + "\n" + e.getMessage());
                    return false;
                }

                try {
                    UsbUtils.getInstance().writeData(sendData);
                    // Reads a 64-byte reply with a 2000 timeout. A null reply counts as a failure
                    // in the same way as a wrong command echo or a nonzero status byte.
                    byte[] readData = readPacket(64, 2 * 1000);
                    if (readData == null || (readData[0]&0xff) != this.ACK_WRITE_DATA
                            || (readData[1]&0xff) != 0) {
                        LogUtil.w(LOG_TAG, "Write data error，stop write. Write data:" + StringUtil.bytesToHexString(sendData)
                                + "\nRead data:" + StringUtil.bytesToHexString(readData));
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.w(LOG_TAG, "Write data error，stop write. error:" + e.toString());
                    return false;
                }

                // The same buffer, with its header and data unchanged, is sent again with only the
                // command byte switched to the verify code.
                sendData[0] = (byte) 0x82;
                try {
                    sendPacket(sendData);
                    byte[] readData = readPacket(64, 2 * 1000);
                    if (readData == null || (readData[0]&0xff) != this.ACK_WRITE_VERIFY
                            || (readData[1]&0xff) != 0) {
                        LogUtil.w(LOG_TAG, "Write verify error，stop write. Write data:"
                                + StringUtil.bytesToHexString(sendData) + "\nRead data:" + StringUtil.bytesToHexString(readData));
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.w(LOG_TAG, "Write verify error，stop write. Error:" + e.toString());
                    return false;
                }
                addr += curPackDataSize;

                // The finished stages contribute (currentStep-1)/stepCount of the total, and this
                // stage's share is truncated to tenths of a percent. For example, with stepCount
                // 2, currentStep 2 and 300 of 600 bytes sent: 1/2*100 = 50, plus
                // (int)(0.5*1000/2)/10 = 25, which gives 75.0.
                float percent=((float)currentStep-1f)/stepCount*1000/10+(int)(((float)addr /firmwareContent.length)*1000/stepCount)/10f;
                if (callback != null) {
                    callback.onSpeed(percent);
                }
            } while (addr < firmwareContent.length);

            // A one-byte 0x83 end command closes the transfer, and the device must answer with
            // ACK_END_WRITE and status 0.
            byte[] sendData = new byte[1];
            sendData[0] = (byte) 0x83;
            try {
                sendPacket(sendData);
                byte[] readData = readPacket(64, 2 * 1000);
                if (readData == null || (readData[0]&0xff) != this.ACK_END_WRITE
                        || (readData[1]&0xff) != 0) {
                    LogUtil.w(LOG_TAG, "Write end data error.Write data:" + StringUtil.bytesToHexString(sendData)
                            + "\nRead data:" + StringUtil.bytesToHexString(readData));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(LOG_TAG, "Write verify error，stop write. Error:" + e.toString());
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Requires the device to be switched or already in OTA bootloader mode before the file is
     * read, so a missing file is only found out after the switch. The image is passed through
     * ByteArrayUtil.asBytes only when otaInfo.getProgress() returns 1.
     */
    private boolean upgradeViaOta(String otaFilePath) {
        // 首先需要切换到OTA模式
        if (!switchToOtaMode()) {
            LogUtil.i(LOG_TAG, "Upgrade failed,switch device to ota failed");
            return false;
        }

        byte[] firmwareContent = readFirmwareFile(new File(otaFilePath, NO_NAME));
        if (firmwareContent == null) {
            return false;
        }
        if(otaInfo.getProgress() == 1){
            LogUtil.i(LOG_TAG, "Decrypt firmware");
            firmwareContent = ByteArrayUtil.asBytes(firmwareContent);
        }

        // Waits with waitForCompletion(1000) after the mode switch and file load, and before the
        // erase command is sent.
        waitForCompletion(1000);
        if (!sendEaseFlashCommand()) {
            return false;
        }
        return writeFirmwareBlocks(firmwareContent);
    }

    /**
     * Runs in application mode rather than a bootloader. It makes sure the normal device is
     * connected, loads FIRMWARE_FILE_NAME from the given directory, and transforms the image with
     * ByteArrayUtil.asBytes only when otaInfo.getRetryCount() returns 1.
     */
    private boolean upgradeRightFirmware(String otaFilePath) {
        if (!ensureNormalDeviceConnected()) {
            return false;
        }

        byte[] firmwareContent = readFirmwareFile(new File(otaFilePath, FIRMWARE_FILE_NAME));
        if (firmwareContent == null) {
            return false;
        } else if (otaInfo.getRetryCount() == 1) {
            firmwareContent = ByteArrayUtil.asBytes(firmwareContent);
        }

        // The start command has to be acknowledged before any data packets are sent. Otherwise the
        // stage fails without writing anything.
        if (!sendRightFirmwareCommand()) {
            return false;
        }
        boolean result = writeRightFirmware(firmwareContent);
        return result;
    }

    /**
     * Same sequence as upgradeViaOta but for the PD bootloader. It also asks for the PD version
     * before loading the file, and this path never transforms the image.
     */
    private boolean upgradeViaPdOta(String otaFilePath) {
        // 首先需要切换到PD OTA模式
        if (!switchToPdOtaMode()) {
            LogUtil.w(LOG_TAG, "Upgrade failed,switch device to pd ota failed");
            return false;
        }

        // A failed version query is only logged, and the upgrade goes on.
        readPdVersion();//获取版本号

        byte[] firmwareContent = readFirmwareFile(new File(otaFilePath, NO_NAME));
        if (firmwareContent == null) {
            LogUtil.w(LOG_TAG, "Upgrade failed,load firmware failed");
            return false;
        }

        waitForCompletion(1000);
        if (!sendEaseFlashCommand()) {
            LogUtil.w(LOG_TAG, "Upgrade failed,ease flash failed");
            return false;
        }
        return writeFirmwareBlocks(firmwareContent);
    }

    /**
     * Sends the erase request as an empty payload and expects ACK_EASE_FLASH with status 0 in the
     * first two reply bytes.
     */
    private boolean sendEaseFlashCommand() {
        byte[] sendData = new byte[0];
        try {
            sendPacket(sendData);
            byte[] readData = readPacket(64, 2 * 1000);
            if (readData == null || (readData[0]&0xff) != this.ACK_EASE_FLASH
                    || (readData[1]&0xff) != 0) {
                LogUtil.w(LOG_TAG, "Write ease command error,stop updata.Write data:" + StringUtil.bytesToHexString(sendData)
                        + "\nRead data:" + StringUtil.bytesToHexString(readData));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write ease command error,stop updata. Error:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Application-mode replies carry the echoed command in byte 1 and the status in byte 2, one
     * position later than the bootloader replies. Here byte 1 must be 0x9E and byte 2 must be 0.
     */
    private boolean sendRightFirmwareCommand() {
        byte[] sendData = new byte[0];
        try {
            sendPacket(sendData);
            byte[] readData = readPacket(64, 2 * 1000);
            if (readData == null || (readData[1]&0xff) != 0x9E
                    || (readData[2]&0xff) != 0) {
                LogUtil.w(LOG_TAG, "Write ease right firmware command error,stop updata.Write data:" + StringUtil.bytesToHexString(sendData)
                        + "\nRead data:" + StringUtil.bytesToHexString(readData));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Write ease right firmware command error,stop updata. Error:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * All three is*Connected checks need a USB connection that reports isGcmConnected(), plus an
     * exact vendor and product ID match for their own mode.
     */
    private boolean isNormalDeviceConnected() {
        USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
        return connectionInfo.connectType == USBDeviceManager.ConnectType.USB
                && connectionInfo.isGcmConnected()
                && connectionInfo.productId == APP_PRODUCT_ID && connectionInfo.vendorId == VENDOR_ID;
    }

    private boolean isOtaDeviceConnected() {
        USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
        return connectionInfo.connectType == USBDeviceManager.ConnectType.USB
                && connectionInfo.isGcmConnected()
                && connectionInfo.productId == OTA_PRODUCT_ID && connectionInfo.vendorId == VENDOR_ID_OTA;
    }

    private boolean isPdOtaDeviceConnected() {
        USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
        return connectionInfo.connectType == USBDeviceManager.ConnectType.USB
                && connectionInfo.isGcmConnected()
                && connectionInfo.productId == PD_OTA_PRODUCT_ID && connectionInfo.vendorId == VENDOR_ID_PD;
    }

    /**
     * A successful reply starting with CMD_GET_VERSION is read as "major.minor" from bytes 1 and
     * 2. For example, the reply bytes 8F 02 05 become "2.5", which is handed to
     * callback.onMessage.
     */
    private void readPdVersion() {
        byte[] sendData = new byte[0];
        try {
            sendPacket(sendData);
            byte[] readData = readPacket(64, 2 * 1000);
            if (readData == null || (readData[0]&0xff) != this.CMD_GET_VERSION) {
                LogUtil.w(LOG_TAG, "Failed to get version number,Read data:" +
                        StringUtil.bytesToHexString(readData));
            } else {
                String pdVersion = (readData[1]&0xff) + "." + (readData[2]&0xff);
                if (callback != null) {
                    callback.onMessage(pdVersion);
                }
                LogUtil.w(LOG_TAG, "PD version number:" + pdVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG, "Get version number error,stop updata. Error:" + e.toString());
        }
    }

    /**
     * Reconnects to the application-mode IDs on a worker thread while the calling thread blocks in
     * waitForCompletion(). unblock() runs on attach, on detach, or when the connect call returns
     * false at once, so the wait always has a way to end. No result is returned, so callers go on
     * whether or not the reconnect worked.
     */
    private void reconnectAfterUpgrade() {
        LogUtil.i(LOG_TAG, "ota complate reConnect device");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID, APP_PRODUCT_ID, new UsbHidDeviceListener() {
                    @Override
                    public void onDeviceAttached(UsbHidDevice physicalDevice) {
                        unblock();
                    }

                    @Override
                    public void onDeviceDetached(UsbHidDevice physicalDevice) {
                        LogUtil.w(LOG_TAG, "The upgrade is complete, but the reconnection fails");
                        unblock();
                    }
                })) {
                    LogUtil.w(LOG_TAG, "The upgrade is complete, but the controller cannot be reconnected");
                    unblock();
                }
            }
        }).start();
        waitForCompletion();
    }

    /**
     * Returns true at once if the normal device is already connected. If a USB device with the
     * application IDs is present but not connected, it connects to that exact usbHidDevice, waits,
     * and checks again. Any other state returns false without trying.
     */
    private boolean ensureNormalDeviceConnected() {
        USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
        if (isNormalDeviceConnected()) return true;
        if (connectionInfo.connectType == USBDeviceManager.ConnectType.USB
                && !connectionInfo.isGcmConnected()
                && connectionInfo.productId == APP_PRODUCT_ID
                && connectionInfo.vendorId == VENDOR_ID) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!UsbUtils.getInstance().connectDevice(context, connectionInfo.usbHidDevice, new UsbHidDeviceListener() {
                        @Override
                        public void onDeviceAttached(UsbHidDevice physicalDevice) {
                            unblock();
                        }

                        @Override
                        public void onDeviceDetached(UsbHidDevice physicalDevice) {
                            unblock();
                        }
                    })) {
                        unblock();
                    }
                }
            }).start();
            waitForCompletion();
            // The listener unblocks on detach as well as on attach, so success is decided by this
            // fresh check and not by which callback fired.
            return isNormalDeviceConnected();
        }
        return false;
    }

    /**
     * Returns true without sending anything when the bootloader is already attached. From
     * application mode it sends the switch command, pauses, reconnects by the OTA IDs on a worker
     * thread, waits for unblock(), and then checks the connection again. Every other state,
     * including a non-USB connection, returns false.
     */
    private boolean switchToOtaMode() {
        USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
        if (connectionInfo.connectType == USBDeviceManager.ConnectType.USB &&
                connectionInfo.isGcmConnected()) {
            if (connectionInfo.productId == OTA_PRODUCT_ID &&
                    connectionInfo.vendorId == VENDOR_ID_OTA) {
                return true;
            } else if (connectionInfo.productId == APP_PRODUCT_ID &&
                    connectionInfo.vendorId == VENDOR_ID) {
                //当前设备产品编号：0x3B06 ；需要先发送CMD:0x03 0x01切换到OTA PID:0x063C
                sendPacket(SWITCH_TO_OTA_CMD);
                try {
                    Thread.sleep(2000);//OTA设备重启需要时间
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // The connect call runs on its own thread, which calls unblock(), so that the
                // waitForCompletion() below has something to release it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID, OTA_PRODUCT_ID, new UsbHidDeviceListener() {
                            @Override
                            public void onDeviceAttached(UsbHidDevice physicalDevice) {
                                unblock();
                            }

                            @Override
                            public void onDeviceDetached(UsbHidDevice physicalDevice) {
                                unblock();
                            }
                        })) {
                            unblock();
                        }
                    }
                }).start();
                waitForCompletion();
                return isOtaDeviceConnected();
            }
        }
        return false;
    }

    /**
     * Mirrors switchToOtaMode but targets the PD bootloader IDs and sends SWITCH_TO_PD_OTA_CMD.
     */
    private boolean switchToPdOtaMode() {
        LogUtil.w(LOG_TAG, "Switch device to PDOta");
        USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
        if (connectionInfo.connectType == USBDeviceManager.ConnectType.USB &&
                connectionInfo.isGcmConnected()) {
            if (connectionInfo.productId == PD_OTA_PRODUCT_ID &&
                    connectionInfo.vendorId == VENDOR_ID_PD) {
                return true;
            } else if (connectionInfo.productId == APP_PRODUCT_ID &&
                    connectionInfo.vendorId == VENDOR_ID) {
                //当前设备产品编号：0x3B06 ；需要先发送CMD:3，0xff切换到PD ota程序
                LogUtil.w(LOG_TAG, "Write command to switch device to PDOta");
                sendPacket(SWITCH_TO_PD_OTA_CMD);
                try {
                    Thread.sleep(2000);//OTA设备重启需要时间
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID_PD,
                                PD_OTA_PRODUCT_ID, new UsbHidDeviceListener() {
                                    @Override
                                    public void onDeviceAttached(UsbHidDevice physicalDevice) {
                                        unblock();
                                    }

                                    @Override
                                    public void onDeviceDetached(UsbHidDevice physicalDevice) {
                                        unblock();
                                    }
                                })) {
                            unblock();
                        }
                    }
                }).start();
                waitForCompletion();
                return isPdOtaDeviceConnected();
            }
        }
        return false;
    }

    /**
     * deviceId is used as the directory that holds the firmware files. Every failed stage reports
     * onError(7) and returns, which skips any later stages. onResult gets pdFirmwareExists only
     * after every chosen stage has succeeded.
     */
    @Override
    protected void upgradeFirmware(String deviceId) {
        //版本无法比较时全部更新
        int curVersionNumber = 1;
        int pdVersionNumber = 1;

        // The file path is treated as the current version string and the hardware version as the
        // target. Each is split at its first '-' into a bootloader part and a right-firmware part.
        String curVersion = otaInfo.getFilePath();
        String modVersion = otaInfo.getHardwareVersion();

        if(!TextUtils.isEmpty(curVersion) && !TextUtils.isEmpty(modVersion)) {
            String[] curs = curVersion.split("-",2);
            String[] modes = modVersion.split("-",2);
            // Any nonzero result from VersionUtils.compareVersion marks that part for upgrade. If
            // either string is empty or lacks a '-', both numbers stay at 1 and both parts are
            // upgraded.
            if(curs.length == 2 && modes.length == 2) {
                String curVer1 = curs[0];
                String curVer2 = curs[1];
                String modVer1 = modes[0];
                String modVer2 = modes[1];
                curVersionNumber = VersionUtils.compareVersion(modVer1,curVer1);
                pdVersionNumber = VersionUtils.compareVersion(modVer2,curVer2);
            }
        }

        // For example, current "1.2-3.4" against "1.3-3.4" gives a nonzero first comparison and a
        // zero second one, assuming equal versions compare as 0. In that case only the OTA stage
        // runs.
        boolean needOta = curVersionNumber != 0,needPd = pdVersionNumber != 0;
        // The PD stage depends only on this file existing, not on any version comparison.
        boolean pdFirmwareExists = new File(deviceId, NO_NAME).exists();

        // stepCount is the number of stages that will run. With all three stages selected it
        // reaches 3, so each stage covers about a third of the progress range.
        if(needOta){
            stepCount++;
        }
        if(needPd){
            stepCount++;
        }
        if(pdFirmwareExists){
            stepCount++;
        }

        // The order of the stages depends on which mode the device is in now. If it is already in
        // the OTA bootloader, that stage must run first, because the right-firmware stage needs
        // application mode.
        if (isOtaDeviceConnected()) {
            //优先OTA再更新RightFirmware

            // 执行OTA固件升级
            if (needOta) {
                currentStep = 1;
                boolean success = upgradeViaOta(deviceId);
                if (!success) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
            }

            // After the bootloader stage the device has to come back in application mode. The
            // pause and reconnect run here even when needOta is false.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            reconnectAfterUpgrade();

            // 执行RightFirmware升级
            if (needPd) {
                boolean success;
                // currentStep is incremented, not set, so the right-firmware stage is numbered 2
                // after an OTA stage and 1 when the OTA stage was skipped.
                currentStep++;
                success = upgradeRightFirmware(deviceId);
                if (!success) {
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
                // The USB reset follows only a successful right-firmware write in this branch.
                UsbUtils.getInstance().resetUsb(context);
            }
        } else {
            //优先更新RightFirmware再OTA

            // 执行RightFirmware升级
            if (needPd) {
                boolean success;
                // In this branch the right-firmware stage comes first. The resetUsb below runs
                // whether or not that stage ran.
                currentStep = 1;
                success = upgradeRightFirmware(deviceId);
                if (!success) {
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
            UsbUtils.getInstance().resetUsb(context);

            // 执行OTA固件升级
            if (needOta) {
                boolean success;
                currentStep++;
                success = upgradeViaOta(deviceId);
                if (!success) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
                try {
                    // After the bootloader stage in this order the code waits 8000 before
                    // reconnecting, compared with 2000 in the other branch.
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                reconnectAfterUpgrade();
            }
        }

        //更新PD
        if(pdFirmwareExists){
            boolean success;
            // The PD stage always comes last and takes the next step number after whatever ran
            // before it.
            currentStep++;
            success = upgradeViaPdOta(deviceId);
            if (!success) {
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }
        }

        // Only reached when every stage that was chosen has succeeded.
        if(callback != null){
            callback.onResult(pdFirmwareExists);
        }
    }

    /**
     * Thin wrappers so that every packet goes through the one UsbUtils instance. readPacket
     * returns whatever readData gives back, including null, and callers treat null as a failure.
     */
    private void sendPacket(byte[] bytes) {
        UsbUtils.getInstance().writeData(bytes);
    }

    private byte[] readPacket(int length, int timeout) {
        return UsbUtils.getInstance().readData(length, timeout);
    }

    /**
     * Writes the right firmware in application mode, using chunks of up to 32 bytes, each answered
     * before the next is sent. When the loop ends, an empty packet must be answered with 0x92 and
     * a two-byte 0x20 0x93 command with 0x93, both with status 0 in byte 2. Any bad reply or
     * exception returns false. A null image returns false at once.
     */
    private boolean writeRightFirmware(byte[] firmwareContent) {
        int addr = 0;
        if (firmwareContent != null) {
            int curPackDataSize = 0;
            long checkSum = 0;
            for (int i = 0; i < firmwareContent.length; i++) {
                checkSum += (firmwareContent[i]&0xff);
            }
            do {
                // For example, a 70-byte image goes out as chunks of 32, 32 and 6 bytes at
                // addresses 0, 32 and 64.
                curPackDataSize = firmwareContent.length - addr < 32 ? (firmwareContent.length - addr) : 32;
                byte[] sendData = new byte[5 + curPackDataSize];
                // The packet header is five bytes: a 0x20 prefix, the 0x90 write command, the
                // chunk length, and then the little-endian 16-bit address.
                sendData[0] = 0x20;
                sendData[1] = (byte) 0x90;
                sendData[2] = (byte) (curPackDataSize);
                sendData[3] = (byte) ((addr) & 0xff);   //addr: 2byte
                sendData[4] = (byte) ((addr >> 8) & 0xff);
                try {
                    System.arraycopy(firmwareContent, addr, sendData, 5, curPackDataSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                try {
                    sendPacket(sendData);
                    byte[] readData = readPacket(64, 2 * 1000);
                    // On this path byte 1 must echo 0x90 and byte 2 must be 0, one position later
                    // than the bootloader replies.
                    if (readData == null || (readData[1]&0xff) != 0x90
                            || (readData[2]&0xff) != 0) {
                        LogUtil.w(LOG_TAG, "Write right firmware error，stop write. Write data:"
                                + StringUtil.bytesToHexString(sendData) + "\nRead data:" + StringUtil.bytesToHexString(readData));
                        return false;
                    }
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, "Write right firmware error，stop write. error:" + e.toString());
                    e.printStackTrace();
                    return false;
                }
                addr += curPackDataSize;

                // Uses the same overall-progress formula as writeFirmwareBlocks, so both write
                // paths report on one scale.
                float percent=((float)currentStep-1f)/stepCount*1000/10+(int)(((float)addr /firmwareContent.length)*1000/stepCount)/10f;
                if (callback != null) {
                    callback.onSpeed(percent);
                }
            } while (addr < firmwareContent.length);


            // The closing handshake happens in two steps: first an empty packet that must draw a
            // 0x92 reply, then the 0x20 0x93 command that must draw a 0x93 reply. Only after both
            // does the method return true.
            byte[] sendData = new byte[0];
            try {
                sendPacket(sendData);
                byte[] readData = readPacket(64, 2 * 1000);
                if (readData == null || (readData[1]&0xff) != 0x92
                        || (readData[2]&0xff) != 0) {
                    LogUtil.w(LOG_TAG, "Write right firmware verify error，stop write. Write data:"
                            + StringUtil.bytesToHexString(sendData) + "\nRead data:" + StringUtil.bytesToHexString(readData));
                    return false;
                } else {
                    sendData = new byte[2];
                    sendData[0] = 0x20;
                    sendData[1] = (byte) 0x93;
                    try {
                        sendPacket(sendData);
                        byte[] readData2 = readPacket(64, 2 * 1000);
                        if (readData2 == null || (readData2[1]&0xff) != 0x93
                                || (readData2[2]&0xff) != 0) {
                            LogUtil.w(LOG_TAG, "Write right firmware finish error，stop write. Write data:"
                                    + StringUtil.bytesToHexString(sendData) + "\nRead data:" + StringUtil.bytesToHexString(readData2));
                            return false;
                        } else {
                            return true;
                        }
                    } catch (Exception e) {
                        LogUtil.w(LOG_TAG, "Write right firmware finish data error，stop write. error:" + e.toString());
                        e.printStackTrace();
                        return false;
                    }
                }
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, "Write right firmware verify error，stop write. error:" + e.toString());
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
