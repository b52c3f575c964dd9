/*
 * Upgrades a USB HID device by switching it into DFU mode, sending ota.bin in framed packets, and
 * then confirming with a length-and-sum command. run registers a USB state listener and clears
 * USBDeviceManager.enabled around super.run(). upgradeFirmware turns the code from
 * upgradeFromDirectory into onResult(true) for 6, or onError with the code otherwise. To switch
 * modes, it writes a command to the device in normal mode and waits for the device to disconnect.
 * It then opens the DFU device on another thread and waits for ConnectCallback, or a failed open,
 * to call unblock. Each command is accepted only if the reply's second byte is zero.
 */
package com.zenverex.gtouch.sdk.ota.ota.zhiwan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.ota.FirmwareUpdateInfo2;
import com.zenverex.gtouch.sdk.ota.OtaCallback;
import com.zenverex.gtouch.sdk.ota.ota.BaseOtaUpgrader;
import com.zenverex.gtouch.sdk.util.ByteUtil;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * USB 固件升级流程：切换到DFU模式，重新连接后写入固件数据
 */
public class ZikWayUsbOta extends BaseOtaUpgrader {
    private final static String TAG_STRING = "c";
    /**
     * switchDeviceToOta compares the connected device's ids against this normal pair and against
     * the DFU pair below.
     */
    private static final int NORMAL_VID = 0x3237; // 原始模式
    private static final int NORMAL_PID = 0x1147;

    private static final int DFU_PID = 0x55E0;
    private static final int DFU_VID = 0x4348;

    private final static byte ZERO_VALUE = 0x00;
    private final static byte CMD_START = (byte) 0x80;//开始升级
    private final static byte CMD_PREPARE = (byte) 0x82;//开始升级准备中
    private final static byte CMD_WRITE = (byte) 0x81;//通知写flash数据
    private final static byte CMD_FINISH_PREP = (byte) 0x83;//升级准备完成
    private final static byte CMD_VERIFY = (byte) 0x84;//发送升级文件完成



    /**
     * This is the full data-frame size and also the reply length read after each command; a frame
     * carries at most 57 firmware bytes (64 minus 7).
     */
    private final static int PACKET_SIZE = 64;
    private final static String BIN_FILE_NAME = "ota.bin";

    private static final byte[] SWITCH_OTA_CMD = {0x03,0x01};
    
    /**
     * buildCommand clones this frame before overwriting byte 2, so the shared array is left
     * unchanged.
     */
    public static byte[] DFU_CMD_TEMPLATE = new byte[]{(byte) 0xa5, 0x07, (byte) 0x80, 0x00, 0x00, 0x00, 0x00};
    
    /**
     * finishUpdate clones this frame and fills bytes 6–7 with the length, bytes 8–9 with the sum,
     * and the last byte with a checksum.
     */
    public static byte[] END_CMD_TEMPLATE = new byte[]{(byte) 0xa5, 0x0b, (byte) 0x84, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,0x00, 0x00};

    /**
     * The flag is true only inside delayForReconnect, so a disconnect cannot cut short any other
     * wait.
     */
    private boolean waitingReconnect;

    public ZikWayUsbOta(@NonNull Context context, FirmwareUpdateInfo2 firmwareInfo, OtaCallback callback) {
        super(context, firmwareInfo, callback);
    }

    @Override
    protected void upgradeFirmware(String firmwareDirectory) {
        LogUtils.info(TAG_STRING, "upgradeFirmware start");
        int result = upgradeFromDirectory(firmwareDirectory);
        if(callback != null){
            // Only 6 counts as success; every other value, including 7, is passed to onError.
            if(result == 6) {
                callback.onResult(true);
            } else {
                callback.onError(result);
            }
        }
    }

    @Override
    public void run() {
        registerUsbListener();

        USBDeviceManager.enabled = false;
        
        super.run();

        USBDeviceManager.enabled = true;

        unregisterUsbListener();
    }

    private void registerUsbListener() {
        USBDeviceManager.addListener(usbListener);
    }

    private void unregisterUsbListener() {
        USBDeviceManager.removeListener(usbListener);
    }

    /**
     * The steps run in this order and stop at the first failure, each with its own code: 71 when
     * the switch fails, 72 when ota.bin is missing or empty, 73 when the start command is
     * rejected, and 76 when the prepare command is rejected.
     */
    private int upgradeFromDirectory(String firmwareDirectory) {
        boolean isSwitched = switchDeviceToOta();

        if (!isSwitched) {
            LogUtils.info(TAG_STRING, "Upgrade failed,switch device to ota failed");
            return 71;
        }

        File binFile = new File(firmwareDirectory, BIN_FILE_NAME);
        byte[] binData = readBinFile(binFile);
        if (binData == null || binData.length == 0) {
            return 72;
        }

        if (!sendCommand(CMD_START)) {
            return 73;
        }

        if (!sendCommand(CMD_PREPARE)) {
            return 76;
        }

        return writeFirmware(binData);
    }

    private int writeFirmware(byte[] binData) {
        // This is a ceiling division. For a 130-byte image, 130/57 is 2 with remainder 16, so
        // total is 3 and the frames are 64, 64 and 23 bytes long; an exact multiple of 57 keeps
        // the last frame at 64 bytes.
        int total = binData.length / 57;
        if (binData.length % 57 > 0) {
            total++;
        }

        int overSize = 0;
        int index = 0;
        boolean writeSuccess = true;

        for (int i = 0; i < total; i++) {
            byte[] buf;
            if (i == total - 1) {
                buf = new byte[binData.length - index + 7];
            } else {
                buf = new byte[PACKET_SIZE];
            }
            buf[0] = (byte)0xA5;
            // Byte 1 holds the frame length and byte 3 the payload length; both fit in one byte
            // because frames never exceed 64.
            buf[1] = (byte)buf.length;

            buf[2] = CMD_WRITE;
            buf[3] = (byte)(buf.length-7);
            buf[4] = 0;
            buf[5] = 0;

            // The payload starts at byte 6, and the frame's final byte stays zero.
            System.arraycopy(binData, index, buf, 6, buf.length - 7);
            index += buf.length - 7;

            // A short wait of 20 comes before each frame, which spaces the writes apart.
            waitForCompletion(20);
            
            if(callback != null){
                // Progress is i/total rounded to two decimals and multiplied by 100, sent before
                // the frame; three frames report 0, 33 and 67, and 100 is never sent from here.
                callback.onSpeed(new BigDecimal(i).divide(new BigDecimal(total), 2, RoundingMode.HALF_UP).floatValue() * 100);
            }

            writeSuccess = writeUsbPacket(buf);
            overSize += buf.length - 7;
            
            if (!writeSuccess) {
                return 74;
            }
        }

        LogUtils.debug(TAG_STRING,"writeFirmware overSize:" + overSize + ",fileSize:"+binData.length);

        // overSize adds up the payload lengths; a mismatch returns 75 before any verify command is
        // sent.
        if(overSize != binData.length){
            LogUtils.debug(TAG_STRING,"发送数据长度与固件文件大小不一致");
            return 75;
        }

        if (writeSuccess) {
            writeSuccess = finishUpdate(binData);
        }
        LogUtils.debug(TAG_STRING,writeSuccess? "升级成功":"升级失败");
        return writeSuccess ? 6 : 7;
    }

    private boolean switchDeviceToOta() {
        USBDeviceManager.ConnectionState2 connectEvent = USBDeviceManager.getConnectionInfo();

        LogUtils.debug(TAG_STRING,"switchDeviceToOta: devType=" + connectEvent.connectType + ", isGcmConnected=" + connectEvent.isGcmConnected());
        
        if(connectEvent.connectType != USBDeviceManager.ConnectType.USB || !connectEvent.isGcmConnected()) {
            LogUtils.error(TAG_STRING, "switchDeviceToOta: false");
            return false;
        }
        
        LogUtils.debug(TAG_STRING,"switchDeviceToOta: pid="+connectEvent.productId + ", vid=" + connectEvent.vendorId);

        // A device already in DFU mode is used as it is, without sending the switch command.
        if(connectEvent.productId == DFU_PID && connectEvent.vendorId == DFU_VID) {
            return true;
        } else if(connectEvent.productId == NORMAL_PID && connectEvent.vendorId == NORMAL_VID) {
            boolean isOtaCmdWriteSuccess = writeUsbPacket(SWITCH_OTA_CMD);

            LogUtils.debug(TAG_STRING,"switchDeviceToOta: write switch ota mode " + (isOtaCmdWriteSuccess ? ", wait reconnect" : "fail"));

            if(!isOtaCmdWriteSuccess) {
                return false;
            }

            // Waits, for at most the 2000 delay, for the normal-mode device to drop; the listener
            // ends the wait early.
            delayForReconnect(2000);

            // The open runs on a separate thread so that this thread can wait below.
            new Thread(()-> openHidDevice()).start();

            waitForCompletion();

            // The connection info is checked again, because the wait also ends on a detach or a
            // failed open.
            return isDfuMode();
        }

        LogUtils.error(TAG_STRING, "switchDeviceToOta: false");
        return false;
    }

    private boolean isDfuMode() {
        USBDeviceManager.ConnectionState2 connectEvent = USBDeviceManager.getConnectionInfo();
        LogUtils.debug(TAG_STRING, "isDfuMode: devType==USB " + (connectEvent.connectType == USBDeviceManager.ConnectType.USB)
                + "\n isGcmConnected "+ connectEvent.isGcmConnected()
                +"\n pid==DFU_MODE_PID "+ (connectEvent.productId== DFU_PID )+" "+connectEvent.productId
                +"\n vid==DFU_MODE_VID " + (connectEvent.vendorId == DFU_VID )+" "+connectEvent.vendorId);

        return connectEvent.connectType == USBDeviceManager.ConnectType.USB
                && connectEvent.isGcmConnected()
                && connectEvent.productId== DFU_PID 
                && connectEvent.vendorId == DFU_VID;
    }

    private void openHidDevice() {
        boolean isConnectSuccess = UsbUtils.getInstance().connectByVendorProduct(context, DFU_VID, DFU_PID, new ConnectCallback(this));

        LogUtils.debug(TAG_STRING, "switchDeviceToOta: run: isConnect = " + isConnectSuccess);
        
        if(!isConnectSuccess){
            unblock();
        }
    }
    
    /**
     * Attach and detach both end the wait in switchDeviceToOta; isDfuMode settles afterwards which
     * one happened.
     */
    class ConnectCallback implements UsbHidDeviceListener{
        final ZikWayUsbOta owner;

        ConnectCallback(ZikWayUsbOta ota){
            owner = ota;
        }
        
        @Override
        public void onDeviceAttached(UsbHidDevice device) {
            LogUtils.debug(TAG_STRING, "onUsbHidDeviceConnected: ");
            owner.unblock();
        }

        @Override
        public void onDeviceDetached(UsbHidDevice device) {
            LogUtils.debug(TAG_STRING, "onUsbHidDeviceConnectFailed: ");
            owner.unblock();
        }
    }

    USBDeviceManager.Listener usbListener= new USBDeviceManager.Listener("ZikWayUsbOTA") {
        @Override
        public void onStatusChanged(DeviceStatusInfo statusInfo) {

        }

        @Override
        public void onStateChanged(USBDeviceManager.ConnectionState2 connectEvent) {
            // A USB state with no GCM connection ends delayForReconnect's wait, but only while
            // waitingReconnect is set.
            if(connectEvent.connectType == USBDeviceManager.ConnectType.USB
                    && !connectEvent.isGcmConnected()) {
                if(waitingReconnect){
                    waitingReconnect = false;
                    unblock();
                }
            }
        }
    };

    // 发送命令 成功返回true,失败 返回false
    private boolean sendCommand(byte cmd) {
        byte[] buf = buildCommand(cmd);

        return sendCommandAndVerify(buf);
    }

    private byte[] buildCommand(byte cmd) {
        byte[] buf = DFU_CMD_TEMPLATE.clone();

        // Codes not listed here leave the template's byte 2 as CMD_START.
        switch (cmd) {
            case CMD_START:
            case CMD_PREPARE:
            case CMD_FINISH_PREP: buf[2] = cmd;break;
            case CMD_VERIFY: buf = END_CMD_TEMPLATE.clone();break;
        }

        return buf;
    }

    private void delayForReconnect(long delay) {
        waitingReconnect = true;
        waitForCompletion(delay);
        waitingReconnect = false;
    }

    /**
     * The write's return value is not checked; success depends only on reading a 64-byte reply,
     * with timeout 2000, whose byte 1 is zero. Any exception returns false.
     */
    private boolean sendCommandAndVerify(byte[] buf) {
        try {
            writeUsbPacket(buf);
            byte[] receivedData = readUsbReply(PACKET_SIZE, 2000);

            boolean isSuccess = receivedData != null && (receivedData[1] & 0xFF )== ZERO_VALUE;

            if (!isSuccess) {
                LogUtils.error(TAG_STRING, "sendCommandToDfu failure,device callback data is failure,stop update."
                        +"Write data:"+StringUtil.bytesToHexString(buf)
                        +"\nRead data:"+StringUtil.bytesToHexString(receivedData));
            }

            return isSuccess;
        } catch (Exception e) {
            LogUtils.error(TAG_STRING, "sendCommandToDfu has a error,stop update. Error:" + e);
            return false;
        }
    }

    /**
     * 结束发送指令
     */
    public boolean finishUpdate(byte[] binData) {
        byte[] buf = END_CMD_TEMPLATE.clone();
        byte[] bytesLength = ByteUtil.longToBytes(binData.length);
        // The first two bytes of ByteUtil.longToBytes(length) are copied into bytes 6 and 7.
        System.arraycopy(bytesLength, 0, buf, 6, 2);

        long binTotal = 0;
        for (byte binDatum : binData) {
            // Bytes are summed as unsigned values, so 0xFF and 0x01 give 256 rather than 0.
            binTotal += (binDatum & 0xFF);
        }

        LogUtils.debug(TAG_STRING, "onEndUpdate total:" + binTotal);

        byte[] binSum = ByteUtil.longToBytes(binTotal);
        LogUtils.debug(TAG_STRING, "onEndUpdate AppBinSum:" + ByteUtil.toHexString(binSum));

        System.arraycopy(binSum, 0, buf, 8, 2);
        // The checksum covers the frame while its last byte is still zero from the template, and
        // is then stored in that byte.
        byte checksum = (byte) ByteUtil.checksum(buf);
        buf[buf.length-1] = checksum;

        return sendCommandAndVerify(buf);
    }
    
    private byte[] readBinFile(File file) {
        byte[] buffer = null;
        if (!file.exists()) {
            return null;
        }
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                // The whole file is read into one buffer sized from available(); a missing file or
                // an IOException gives null, which becomes error 72.
                int size = fis.available();
                buffer = new byte[size];
                fis.read(buffer);
                fis.close();

                LogUtils.info(TAG_STRING, "getBin size:" + size);
                return buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.error(TAG_STRING, "getBin error:" + e.toString());
        }
        return null;
    }

    private byte[] readUsbReply(int size, int timeout) {
        return UsbUtils.getInstance().readData(size, timeout);
    }

    private boolean writeUsbPacket(byte[] buf) {
        return UsbUtils.getInstance().writeData(buf);
    }
}
