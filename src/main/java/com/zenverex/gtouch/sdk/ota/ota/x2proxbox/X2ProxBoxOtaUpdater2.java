/*
 * Runs a staged firmware update of a USB HID device: a packaged PD image, an R image and a final
 * PD OTA image, each run only when needsUpdate says so or its file exists. upgradeFirmware counts
 * the stages into totalSteps and picks their order from whether the device already reports the
 * main PID. Mode changes send a command, start a listener thread that calls unblock on attach,
 * detach or a failed connect, and then call waitForCompletion before checking the connection state
 * again. Every transfer goes through the UsbUtils singleton as a write followed by a 64-byte read
 * with a 2000 ms timeout. A failed stage ends with callback.onError(7), and success ends with
 * onResult.
 */
package com.zenverex.gtouch.sdk.ota.ota.x2proxbox;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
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
 * X2专业版升级
 */
public class X2ProxBoxOtaUpdater2 extends BaseOtaUpgrader {

    private static final String TAG = "";
    //主模式 VID
    private static final int VENDOR_ID = 0x5AC;
    //在主模式下，PD硬件设备的 PID
    private static final int MAIN_PRODUCT_ID = 0x63C;
    //升级PD模式下 OTA 的 PID
    private static final int OTA_PRODUCT_ID = 0x63D;

    private static final int VENDOR_ID_ALT = 0x5AC;

    private static final int LEGACY_PRODUCT_ID = 0x3537;
    private static final int LEGACY_PRODUCT_ID_ALT = 0x101;
    /**
     * One-based number of the stage being flashed; with totalSteps it gives each stage an equal
     * slice of the 0 to 100 progress range.
     */
    private int currentStage;
    /**
     * Counted up by upgradeFirmware, one per stage that will run.
     */
    private int totalSteps;
    /**
     * Reply codes of the PD protocol, checked in the first byte of a 64-byte reply.
     */
    private static final int RESP_VERSION = 0x8F;
    private static final int RESP_ERASE = 0x81;
    private static final int RESP_WRITE_ACK = 0x80;
    private static final int STATUS_SUCCESS = 0x01;
    private static final int STATUS_FAILURE = 0x00;

    /**
     * Sent by enterBootloaderMode when the device is GCM-connected but not on the main PID.
     */
    private static final byte[] ENTER_OTA_COMMAND = new byte[]{0x03, 0x01};
    /**
     * Sent from main mode so the device comes back under OTA_PRODUCT_ID.
     */
    private static final byte[] SWITCH_PD_OTA_COMMAND = new byte[]{0x03, (byte) 0xFF};

    /**
     * Reply codes for the per-chunk verify step and the closing end command of writePdFirmware.
     */
    private static final int RESP_WRITE_VERIFY = 0x82;
    private static final int RESP_WRITE_END = 0x83;

    private static final String PD_FIRMWARE_FILE_NAME = "";
    private static final String OTA_FIRMWARE_FILE_NAME = "";
    /**
     * Whether this file exists in the root directory decides if the R stage runs.
     */
    private static final String R_FIRMWARE_FILE_NAME = "X3R.bin";

    public X2ProxBoxOtaUpdater2(@NonNull Context context,
                               FirmwareUpdateInfo2 otaInfo,
                               OtaCallback callback) {
        super(context, otaInfo, callback);

    }

    //等待手柄变成主模式
    private void listenForMainDevice() {

        //监听pd标准模式
        if(!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID, MAIN_PRODUCT_ID, new UsbHidDeviceListener() {
            // Attach and detach both end the caller's wait; the caller then judges success from
            // the connection state, not from which event fired.
            @Override
            public void onDeviceAttached(UsbHidDevice device) {
                unblock();
            }

            @Override
            public void onDeviceDetached(UsbHidDevice device) {
                unblock();
            }
        })){
            // If the connect request cannot start, unblock at once so the waiting caller is not
            // left waiting for an event that will not arrive.
            unblock();
        }
    }

    //获取PD固件版本
    private void readPdVersion(){
        byte[] read = null;
        byte[] curPackData = new byte[]{};
        String mHandshake = "";
        try {
            sendCommand(curPackData);
            read = readResponse(64, 2000);
            // Version reply layout: code byte, then major and minor as unsigned bytes. For
            // example, reply 8F 02 05 yields "2.5", which is passed to callback.onMessage.
            if(read != null && (read[0]&0xff) == RESP_VERSION){
                mHandshake = (read[1]&0xff) + "." + (read[2]&0xff);
                if (callback != null) {
                    callback.onMessage(mHandshake);
                }
                LogUtil.w(TAG,"PD version number:"+mHandshake);
            }else {
                LogUtil.w(TAG,"Failed to get version number,Read data:"+ StringUtil.bytesToHexString(read));
            }
        }catch (Exception e){
            // Errors are only logged and nothing is returned, so upgradePdFirmware carries on
            // whether or not the version was read.
            e.printStackTrace();
            LogUtil.w(TAG,"Get version number error,stop updata. Error:"+e.toString());
        }
    }

    private void reconnectDevice() {
        LogUtil.i(TAG, "Ota complete reconnect device");
        // The product-name listener runs on its own thread while this thread waits, so the caller
        // resumes only after an attach, a detach or a failed connect.
        new Thread(() ->waitForUsbDevice()).start();
        waitForCompletion();
    }

    private boolean prepareMainMode() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        // Returns true at once if the matched device is already GCM-connected. If it is seen but
        // not connected, it reconnects that HidDevice on another thread, waits, then checks both
        // conditions again.
        if (isUsbDeviceDetected()) {
            if (state.isGcmConnected()) {
                return true;
            } else {
                new Thread(() -> listenForDevice(state)).start();
                waitForCompletion();
                return isUsbDeviceDetected() && state.isGcmConnected();
            }
        } else {
            return false;
        }
    }

    private boolean enterBootloaderMode() {

        // Nothing is sent when the device already reports the main PID.
        if (isMainDeviceConnected()) {
            return true;
        } else {
            if (isUsbDeviceDetected() ) {
                if (USBDeviceManager.getConnectionInfo().isGcmConnected()) {
                    // Needs both the product match and a GCM connection before sending
                    // ENTER_OTA_COMMAND; anything else returns false.
                    sendCommand(ENTER_OTA_COMMAND);
                    try {
                        // Fixed 8 second pause before the main-PID listener starts; an
                        // interruption is only logged and the flow continues.
                        Thread.sleep(8000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new Thread(() -> listenForMainDevice()).start();
                    waitForCompletion();
                    // The result comes from reading the main-mode state again after the wait.
                    return isMainDeviceConnected();
                }
            }
            return false;
        }
    }

    //主模式切PD升级模式
    private boolean switchToPdOta() {
        LogUtil.w(TAG,"Switch device to PDOta");
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        // Only a GCM-connected USB link qualifies. If it already reports OTA_PRODUCT_ID under
        // VENDOR_ID, no command is sent and the method returns true.
        if(state.connectType == USBDeviceManager.ConnectType.USB && state.isGcmConnected()){
            if(state.productId == OTA_PRODUCT_ID && state.vendorId == VENDOR_ID){
                return true;
            }
            // The switch command is only issued from main mode; any other PID falls through to
            // false.
            if (isMainDeviceConnected()) {
                LogUtil.w(TAG,"Write command to switch device to PDOta");
                sendCommand(SWITCH_PD_OTA_COMMAND);
                try {
                    Thread.sleep(8000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same wait pattern as listenForMainDevice, but listening for the OTA PID;
                // isOtaDeviceConnected then decides the result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //监听PD升级模式
                        if(!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID, OTA_PRODUCT_ID, new UsbHidDeviceListener() {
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
                }).start();
                waitForCompletion();
                return isOtaDeviceConnected();
            }
        }
        return false;
    }

    @Override
    public void run() {
        // Clears the global USBDeviceManager.enabled flag before the base run and sets it back
        // once super.run returns.
        USBDeviceManager.enabled = false;
        super.run();
        USBDeviceManager.enabled = true;
    }

    private void listenForDevice(USBDeviceManager.ConnectionState2 state) {
        //检测指定模式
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
    //写PD固件
    private boolean writePdFirmware(byte[] binBytes) {
        if (binBytes != null) {
            byte[] curPackData;
            byte[] read;
            int curPackDataSize;
            int i = 0;
            // The loop test sits at the end, so a zero-length image still sends one header-only
            // packet before the end command.
            do {
                // Chunks hold 60 bytes, and the last one holds the remainder. For example, a
                // 130-byte image goes out as 60, 60 and 10.
                if (binBytes.length - i < 60) {
                    curPackDataSize = binBytes.length - i;
                } else {
                    curPackDataSize = 60;
                }
                // Packet layout is command byte, chunk length, the image offset as little-endian
                // 16 bits, then the data. Offset 300 is sent as 2C 01, and only the low 16 bits of
                // the offset are kept.
                curPackData = new byte[curPackDataSize + 4];
                curPackData[0] = (byte) 0x80;
                curPackData[1] = (byte) curPackDataSize;
                curPackData[2] = (byte) (i & 0xFF);
                curPackData[3] = (byte) ((i >> 8) & 0xFF);
                try {
                    System.arraycopy(binBytes, i, curPackData, 4, curPackDataSize);
                } catch (Exception e) {
                    LogUtil.w(TAG,""+i
                            +" curPackDataSize:"+curPackDataSize
                            +"\n"+e.getMessage());
                    return false;
                }
                try {
                    // Each chunk waits for its own reply. A null read or a reply without the ack
                    // code and the tested status byte logs both packets and aborts the whole
                    // image.
                    UsbUtils.getInstance().writeData(curPackData);
                    read = readResponse(64, 2000);
                    if (read != null && (read[0]&0xff) == RESP_WRITE_ACK && (read[1]&0xff) == STATUS_FAILURE) {
                    } else {
                        LogUtil.w(TAG,"Write data error，stop write. Write data:"
                                +StringUtil.bytesToHexString(curPackData)
                                +"\nRead data:"+ StringUtil.bytesToHexString(read));
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.w(TAG,"Write data error，stop write. error:"+e.toString());
                    return false;
                }
                //验证写入
                curPackData[0] = (byte) 0x82;
                read = null;
                try {
                    sendCommand(curPackData);
                    read = readResponse(64, 2000);
                    if (read != null && (read[0]&0xff) == RESP_WRITE_VERIFY && (read[1]&0xff) == STATUS_FAILURE) {
                    } else {
                        LogUtil.w(TAG,"Write verify error，stop write. Write data:"
                                +StringUtil.bytesToHexString(curPackData)
                                +"\nRead data:"+ StringUtil.bytesToHexString(read));
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.w(TAG,"Write verify error，stop write. Error:"+e.toString());
                    return false;
                }
                // The offset only advances once both the write and the verify replies were
                // accepted.
                i += curPackDataSize;
                //更新进度
                float p1 = (currentStage - 1.0f) / totalSteps * 1000f / 10f;
                float p = (int) ((float) i / binBytes.length * 1000f / totalSteps) / 10f;
                float progress = p1 + p;
                if(callback != null){
                    callback.onSpeed(progress);
                }
            } while (i < binBytes.length);
            // After the last chunk a single-byte end command closes the image, and only an
            // accepted RESP_WRITE_END reply returns true.
            curPackData = new byte[]{(byte) 0x83};
            read = null;
            try {
                sendCommand(curPackData);
                read = readResponse(64, 2000);
                if (read != null && (read[0]&0xff) == RESP_WRITE_END && (read[1]&0xff) == STATUS_FAILURE) {
                    return true;
                } else {
                    LogUtil.w(TAG,"Write end data error.Write data:"
                            +StringUtil.bytesToHexString(curPackData)
                            +"\nRead data:"+ StringUtil.bytesToHexString(read));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(TAG,"Write verify error，stop write. Error:"+e.toString());
            }
        }
        return false;
    }
    //刷写PD固件
    private boolean flashPdFirmware(String rootDir) {
        // The device must be in main mode, entered through ENTER_OTA_COMMAND if needed, before the
        // image file is read.
        if(!enterBootloaderMode()){
            LogUtil.i(TAG, "");
            return false;
        }
        byte[] binBytes = readFile(new File(rootDir, PD_FIRMWARE_FILE_NAME));
        if (binBytes == null) {
            return false;
        } else {
            if (otaInfo.getProgress() == 1) {
                LogUtil.i(TAG, "Decrypt firmware");
                return false;
            }
        }
        // waitForCompletion(1000) runs before erasing, and the erase must succeed before any chunk
        // is written.
        waitForCompletion(1000);
        if (!sendEraseCommand()) {
            return false;
        }
        return writePdFirmware(binBytes);
    }
    //刷写R固件
    private boolean flashRFirmware(String rootDir) {
        // The R image needs the connection from prepareMainMode, then a ready reply from
        // checkEraseReady, before writeRFirmware streams it.
        if(!prepareMainMode()){
            return false;
        }
        byte[] binBytes = readFile(new File(rootDir, R_FIRMWARE_FILE_NAME));
        if (binBytes == null) {
            return false;
        }else{
            if (otaInfo.getRetryCount() == 1) {
                LogUtil.i(TAG, "Decrypt R firmware");
                return false;
            }
        }
        if(!checkEraseReady()){
            return false;
        }
        boolean result = writeRFirmware(binBytes);
        return result;
    }
    //刷写PD固件
    private boolean upgradePdFirmware(String rootDir){
        // Used only for the last stage. It switches the device to the OTA PID, reports its
        // version, then erases and writes the OTA image with the same PD protocol as
        // flashPdFirmware.
        if(!switchToPdOta()){
            LogUtil.w(TAG,"Upgrade failed,switch device to pd ota failed");
            return false;
        }
        readPdVersion();
        byte[] binBytes = readFile(new File(rootDir, OTA_FIRMWARE_FILE_NAME));
        if (binBytes == null) {
            LogUtil.w(TAG,"Upgrade failed,load firmware failed");
            return false;
        }
        waitForCompletion(1000);
        if (!sendEraseCommand()) {
            LogUtil.w(TAG,"Upgrade failed,ease flash failed");
            return false;
        }
        return writePdFirmware(binBytes);
    }

    //发送擦除命令
    private boolean sendEraseCommand(){
        boolean eraseResult = false;
        byte[] read = null;
        byte[] curPackData = new byte[]{};
        try {
            sendCommand(curPackData);
            read = readResponse(64, 2000);
            // True is set only for a reply with RESP_ERASE first and the tested status byte
            // second; timeouts, other replies and exceptions all give false.
            if (read != null && (read[0]&0xff) == RESP_ERASE && (read[1]&0xff) == STATUS_FAILURE) {
                eraseResult = true;
            }else{
                LogUtil.w(TAG,"Write ease command error,stop update."
                        +"Write data:"+StringUtil.bytesToHexString(curPackData)
                        +"\nRead data:"+ StringUtil.bytesToHexString(read));
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.w(TAG,"Write ease command error,stop update. Error:"+e.toString());
        }
        return eraseResult;
    }

    private boolean checkEraseReady() {
        boolean result = false;
        byte[] read ;
        byte[] curPackData = new byte[]{};
        try {
            sendCommand(curPackData);
            read = readResponse(64, 2000);
            // R-protocol replies carry their code at index 1 and their status at index 2, one byte
            // later than the PD replies.
            if (read != null && (read[1]&0xff) == 0x9E && (read[2]&0xff) == STATUS_FAILURE) {
                result = true;
            }else{
                LogUtil.w(TAG,"Write ease right firmware command error,stop updata."
                        +"Write data:"+StringUtil.bytesToHexString(curPackData)
                        +"\nRead data:"+ StringUtil.bytesToHexString(read));
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.w(TAG,"Write ease right firmware command error,stop updata. Error:"+e);
        }
        return result;
    }

    //是否需要升级
    private boolean needsUpdate(){
        if (Objects.equals(otaInfo.getDisplayName(), "")) {
            return true;
        }
        // Compares getFilePath with getHardwareVersion. Any difference, older or newer, counts as
        // needing the update, while a missing value or a NumberFormatException means no update.
        String version = otaInfo.getFilePath();
        String version2 = otaInfo.getHardwareVersion();
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(version2)) {
            return false;
        }
        boolean updateResult = false;
        try {
            int compareResult = VersionUtils.compareVersion(version, version2);
            updateResult = compareResult != 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            updateResult = false;
        }

        return updateResult;
    }

    //是否主模式连接成功
    private boolean isMainDeviceConnected() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        // Logs the full connection state on every call, including the polls after each wait.
        LogUtil.i(TAG, "" + state.toString());
        return state.connectType == USBDeviceManager.ConnectType.USB && state.isGcmConnected() && state.productId == MAIN_PRODUCT_ID && state.vendorId == VENDOR_ID;
    }
    //是否PD升级模式连接成功
    private boolean isOtaDeviceConnected() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        // Same test as isMainDeviceConnected but against OTA_PRODUCT_ID.
        return state.connectType == USBDeviceManager.ConnectType.USB && state.isGcmConnected() && state.productId == OTA_PRODUCT_ID && state.vendorId == VENDOR_ID;
    }
    //USB设备产品名是否匹配
    private boolean isUsbDeviceDetected() {
        USBDeviceManager.ConnectionState2 state = USBDeviceManager.getConnectionInfo();
        return state.connectType == USBDeviceManager.ConnectType.USB && "".equalsIgnoreCase(state.getProductName());
    }
    //等待usb设备插入
    private void waitForUsbDevice() {
        // Used by reconnectDevice after a PD package flash; every outcome, including a failed
        // connect, unblocks the waiter.
        if(!UsbUtils.getInstance().connectByProductName(context, "", new UsbHidDeviceListener() {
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

    @Override
    protected void upgradeFirmware(String rootDir) {
        //PD打包文件是否需要升级
        boolean hasPd = needsUpdate();
        if(hasPd){
            totalSteps++;
        }
        //R文件处理
        boolean hasRight = new File(rootDir, R_FIRMWARE_FILE_NAME).exists();
        if(hasRight){
            totalSteps ++;
        }
        //PD OTA文件处理
        boolean hasLastPd = new File(rootDir, OTA_FIRMWARE_FILE_NAME).exists();
        if(hasLastPd){
            totalSteps ++;
        }
        //主模式
        if (isMainDeviceConnected()) {
            //PD打包文件刷写
            if(hasPd) {
                currentStage = 1;
                if (!flashPdFirmware(rootDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
                //等待pd升级完成
                try {
                    // Fixed 8 seconds for the device to apply the PD package, then it waits for
                    // the device to come back.
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                reconnectDevice();
            }
            //R固件刷写
            if(hasRight){
                currentStage++;
                if (!flashRFirmware(rootDir)) {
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
                //刷写R固件完成后，重置USB
                UsbUtils.getInstance().resetUsb(context);

            }
        }else {
            //R固件刷写
            if(hasRight){
                currentStage = 1;
                if (!flashRFirmware(rootDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
            }
            // In this branch the pause and the USB reset run even when no R image was flashed.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //刷写R固件完成后，重置USB
            UsbUtils.getInstance().resetUsb(context);
            //PD打包文件刷写
            if(hasPd) {
                // When the R stage ran, this makes the PD package stage 2.
                currentStage++;
                if (!flashPdFirmware(rootDir)) {
                    if (callback != null) {
                        callback.onError(7);
                    }
                    return;
                }
                //等待pd升级完成
                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                reconnectDevice();
            }
        }
        // The OTA image always comes last, whichever order came before it.
        if(hasLastPd){
            currentStage++;
            //最后升级PD OTA固件
            if (!upgradePdFirmware(rootDir)) {
                if (callback != null) {
                    callback.onError(7);
                }
                return;
            }
        }
        if(callback != null){
            // Reaching this line means every stage that ran succeeded; the flag tells the callback
            // whether the OTA stage ran.
            callback.onResult(hasLastPd);
        }
    }
    //读取固件文件
    private byte[] readFile(File file) {
        byte[] buffer = null;
        try {
            if (file.exists()) {
                //打开文件
                FileInputStream fis = new FileInputStream(file);
                //文件长度
                int size = fis.available();
                //变为byte数组
                buffer = new byte[size];
                //将文件内容写到数组中
                fis.read(buffer);
                //关闭
                fis.close();
                LogUtil.i(TAG, "getBin size:" + size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.w(TAG,"getBin error:"+e.toString());
        }
        return buffer;
    }
    //发送命令
    private void sendCommand(byte[] cmdBytes) {
        // Writes go through the UsbUtils singleton, which holds the connection opened by the
        // listeners above.
        UsbUtils.getInstance().writeData(cmdBytes);
    }
    //读取设备响应
    private byte[] readResponse(int length, int timeout) {
        return UsbUtils.getInstance().readData(length, timeout);
    }

    //写R固件
    private boolean writeRFirmware(byte[] binBytes) {
        if (binBytes != null) {
            long checkSum = 0;
            for (byte c : binBytes) {
                checkSum += (int) (c & 0xFF);
            }
            byte[] curPackData;
            byte[] read = null;
            int curPackDataSize;
            int i = 0;
            do {
                // R chunks hold 32 bytes. Header: 0x20, 0x90, chunk length, then the offset as
                // little-endian 16 bits, so a full chunk at offset 64 starts 20 90 20 40 00.
                if (binBytes.length - i >= 32) {
                    curPackDataSize = 32;
                } else {
                    curPackDataSize = binBytes.length - i;
                }
                curPackData = new byte[curPackDataSize + 5];
                curPackData[0] = (byte) 0x20;
                curPackData[1] = (byte) 0x90;
                curPackData[2] = (byte) curPackDataSize;
                curPackData[3] = (byte) (i & 0xFF);
                curPackData[4] = (byte) ((i >> 8) & 0xFF);
                try {
                    System.arraycopy(binBytes, i, curPackData, 5, curPackDataSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                try {
                    sendCommand(curPackData);
                    read = readResponse(64, 2000);
                    // The reply must echo 0x90 at index 1 with the tested status at index 2, or
                    // the image is abandoned.
                    if (read != null && (read[1]&0xff) == 0x90 && (read[2]&0xff) == STATUS_FAILURE) {
                    } else {
                        LogUtil.w(TAG,"Write right firmware error，stop write. Write data:"
                                +StringUtil.bytesToHexString(curPackData)
                                +"\nRead data:"+ StringUtil.bytesToHexString(read));
                        return false;
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG,"Write right firmware error，stop write. error:"+e.toString());
                    e.printStackTrace();
                    return false;
                }
                i += curPackDataSize;
                //更新进度
                float p1 = (currentStage - 1.0f) / totalSteps * 1000f / 10f;
                float p = (int) ((float) i / binBytes.length * 1000f / totalSteps) / 10f;
                float progress = p1 + p;
                if(callback != null){
                    callback.onSpeed(progress);
                }
            } while (i < binBytes.length);
            // After the last chunk, a verify exchange must answer 0x92 at index 1 before the
            // finish command is sent.
            curPackData = new byte[]{};
            try {
                sendCommand(curPackData);
                read = readResponse(64, 2000);
                if (read != null && (read[1]&0xff) == 0x92 && (read[2]&0xff) == STATUS_FAILURE) {
                } else {
                    LogUtil.w(TAG,"Write right firmware verify error，stop write. Write data:"
                            +StringUtil.bytesToHexString(curPackData)
                            +"\nRead data:"+ StringUtil.bytesToHexString(read));
                    return false;
                }
            } catch (Exception e) {
                LogUtil.w(TAG,"Write right firmware verify error，stop write. error:"+e);
                e.printStackTrace();
                return false;
            }
            // The finish command 20 93 must be answered with 0x93 at index 1; only this reply
            // makes the method return true.
            curPackData = new byte[]{(byte) 0x20, (byte) 0x93};
            read = null;
            try {
                sendCommand(curPackData);
                read = readResponse(64, 2000);
                if (read != null && (read[1]&0xff) == 0x93 && (read[2]&0xff) == STATUS_FAILURE) {
                    return true;
                } else {
                    LogUtil.w(TAG,"Write right firmware finish error，stop write. Write data:"
                            +StringUtil.bytesToHexString(curPackData)
                            +"\nRead data:"+ StringUtil.bytesToHexString(read));
                    return false;
                }
            } catch (Exception e) {
                LogUtil.w(TAG,"Write right firmware finish data error，stop write. error:"+e);
                e.printStackTrace();
            }
        }
        return false;
    }

}
