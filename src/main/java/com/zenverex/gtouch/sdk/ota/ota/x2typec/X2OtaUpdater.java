/*
 * Updates a USB HID device's firmware in up to two stages. The ISP image is written while the
 * device enumerates under ISP_PRODUCT_ID, and the right firmware while it enumerates under
 * APP_PRODUCT_ID. upgradeFirmware compares version strings from otaInfo to decide which stages are
 * needed, then orders them by the device's current mode, switching or reconnecting between them.
 * Each stage reads a .bin file from the given directory, sends a start command, streams chunks
 * that the device must each acknowledge, and ends with closing frames. Connection changes run on a
 * helper thread that calls unblock while the caller waits in waitForCompletion, and stepTotal and
 * stepIndex scale progress across stages.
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
import java.util.Objects;

public class X2OtaUpdater extends BaseOtaUpgrader {
    private static final String LOG_TAG = "X2OTA";
    /**
     * Number of stages judged necessary in upgradeFirmware; it divides the progress range so each
     * stage gets an equal share.
     */
    private int stepTotal;
    /**
     * 1-based index of the stage being written; stages before it count as fully done in the
     * progress formula.
     */
    private int stepIndex;
    /**
     * A device counts as being in a mode only when both its product ID and vendor ID match that
     * mode's pair.
     */
    private static final int APP_PRODUCT_ID = 0x3B06;
    private static final int ISP_PRODUCT_ID = 0x063C;
    /**
     * ISP_VENDOR_ID and VENDOR_ID are equal, so switchToIspMode can search with VENDOR_ID and
     * still match what isIspDevice checks.
     */
    private static final int ISP_VENDOR_ID = 0x05AC;
    private static final int VENDOR_ID = 0x05AC;
    /**
     * Status byte values expected in replies; ISP replies carry the ack opcode in byte 0 and the
     * status in byte 1.
     */
    private static final int X2_OTA_ISP_STATUS_OK = 0x00;
    private static final int X2_OTA_ISP_STATUS_ERROR = 0x01;
    private static final int X2_OTA_ISP_FLASH_ACK = 0x8F;
    /**
     * Each ack opcode equals the command opcode it answers: 0x81 erase, 0x80 data, 0x82 verify,
     * 0x83 end.
     */
    private static final int X2_OTA_ISP_ERASE_ACK = 0x81;
    private static final int X2_OTA_DATA_ACK = 0x80;
    private static final int X2_OTA_VERIFY_ACK = 0x82;
    private static final int X2_OTA_END_ACK = 0x83;
    /**
     * File names are resolved inside the directory passed to upgradeFirmware.
     */
    private final static String  X2_ISP_FW_NAME = "G6C_ISP.bin";
    private final static String  X2_RIGHT_FW_NAME = "X2R.bin";
    /**
     * Sent by switchToIspMode to an application-mode device before it searches for the ISP
     * identity.
     */
    private static final byte[] MODE_SWITCH_COMMAND = {0x03, 0x01};

    public X2OtaUpdater(@NonNull Context context, FirmwareUpdateInfo2 info, OtaCallback callback) {
        super(context, info, callback);
    }

    /**
     * Attempts a reconnect under the application identity and blocks until the attempt settles;
     * nothing is returned, and updateRightFirmware later confirms the mode through connectAppMode.
     */
    private void reconnectDevice() {
        LogUtil.i(LOG_TAG,"ota complate reConnect device");
        // The connect runs on its own thread so this thread can wait. Attach, detach and an
        // immediate false return each call unblock, so the wait below ends on any of them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //重新连接设备
                if(!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID, APP_PRODUCT_ID, new UsbHidDeviceListener() {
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
    }

    /**
     * Returns true at once when the connection already matches the application identity.
     * Otherwise, if the device is visible over USB under that identity but isGcmConnected is
     * false, it connects it on a helper thread, waits, and re-reads the state. Any other state
     * returns false without trying.
     */
    private boolean connectAppMode() {

        USBDeviceManager.ConnectionState2 info = USBDeviceManager.getConnectionInfo();

        if(isAppDevice()){
            return true;
        }else{
            if (info.connectType == USBDeviceManager.ConnectType.USB
                    && !info.isGcmConnected()
                    && info.productId == APP_PRODUCT_ID
                    && info.vendorId == VENDOR_ID) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Connects the exact device object held in the connection info rather than
                        // searching by IDs.
                        if(!UsbUtils.getInstance().connectDevice(context, info.usbHidDevice, new UsbHidDeviceListener() {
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
                }).start();

                waitForCompletion();

                // Success is decided by re-reading the state after the wait, because unblock also
                // fires on detach.
                return isAppDevice();

            } else {
                return false;
            }
        }
    }

    /**
     * Acts only on a USB connection where isGcmConnected is true. If the device is already in ISP
     * mode, it returns true at once. If it is in application mode, it sends MODE_SWITCH_COMMAND,
     * sleeps 2 s, connects by VENDOR_ID and ISP_PRODUCT_ID, waits, and confirms with isIspDevice.
     * Any other identity returns false.
     */
    private boolean switchToIspMode() {
        USBDeviceManager.ConnectionState2 info = USBDeviceManager.getConnectionInfo();

        if (info.connectType == USBDeviceManager.ConnectType.USB
                && info.isGcmConnected()) {
            if(info.productId == ISP_PRODUCT_ID && info.vendorId == ISP_VENDOR_ID){
                return true;
            }else if(info.productId == APP_PRODUCT_ID && info.vendorId == VENDOR_ID){
                sendCommand(MODE_SWITCH_COMMAND);
                //等待设备重启
                try {
                    // Pause before searching for the ISP identity so the device has had time to
                    // restart into it.
                    Thread.sleep(2000);
                }catch (Exception e){
                    e.printStackTrace();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(!UsbUtils.getInstance().connectByVendorProduct(context, VENDOR_ID, ISP_PRODUCT_ID, new UsbHidDeviceListener() {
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

                return isIspDevice();
            }else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Clears USBDeviceManager.enabled for the whole base-class run and sets it again afterwards,
     * so the flag is off while this updater handles connections itself.
     */
    @Override
    public void run() {
        USBDeviceManager.enabled = false;
        super.run();
        USBDeviceManager.enabled = true;
    }

    /**
     * Reads the whole file into an array sized by available(), using a single read. It returns
     * null when the file is missing or an IOException occurs, and callers turn that into
     * onError(7).
     */
    private byte[] readBinFile(File file){
        if(!file.exists()){
            return null;
        }
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                int length = fis.available();
                byte[] bytes = new byte[length];
                fis.read(bytes);
                fis.close();
                LogUtil.i(LOG_TAG,"getBin size:"+length);
                return bytes;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG,"getBin error:"+e.toString());
        }
        return null;
    }

    /**
     * Streams the ISP image as frames of at most 60 data bytes after a 4-byte header: 0x80, the
     * length, then the offset. Each frame must be acked with X2_OTA_DATA_ACK and STATUS_OK, then
     * resent with opcode 0x82 and acked with X2_OTA_VERIFY_ACK before the offset advances. After
     * the last chunk, a lone 0x83 must return X2_OTA_END_ACK. Null input, a null reply, a wrong
     * reply or an exception all return false.
     */
    private boolean writeIspFirmwareData(byte[] fileBytes) {

        if (fileBytes != null) {
            int sendednum = 0;
            do {
                // The last frame carries the remainder: a 130-byte file sends 60, 60 and 10 bytes
                // at offsets 0, 60 and 120. An empty array sends one header-only frame, and the
                // loop then ends because 0 is not below 0.
                int size = fileBytes.length-sendednum;
                int curPackDataSize = 60;
                if (size<60){
                    curPackDataSize = fileBytes.length-sendednum;
                }

                byte[] sendBuf = new byte[curPackDataSize+4];

                // The offset is the count of bytes already sent, in two bytes with the low byte
                // first; offset 300 is written as 0x2C, 0x01.
                sendBuf[0] = (byte) 0x80;
                sendBuf[1] = (byte) curPackDataSize;
                sendBuf[2] = (byte) (sendednum & 0xFF);
                sendBuf[3] = (byte) ((sendednum >> 8) & 0xff);

                try {
                    System.arraycopy(fileBytes,sendednum,sendBuf,4,curPackDataSize);
                }catch (Exception e){
                    LogUtil.w(LOG_TAG,"分包错误："+"sendednum:"+sendednum+" curPackDataSize:"+curPackDataSize+"\n"+e.getMessage());
                    return false;
                }

                try {

                    UsbUtils.getInstance().writeData(sendBuf);
                    byte[] result = readResponse(64, 2000);
                    // Masking with 0xff lets the signed byte compare against the unsigned ack
                    // values.
                    boolean updateCheck = result != null && (result[0] & 0xff) == X2_OTA_DATA_ACK && (result[1] & 0xff) == X2_OTA_ISP_STATUS_OK;
                    if (!updateCheck) {
                        LogUtil.w(LOG_TAG,"Write data error，stop write. Write data:"+ StringUtil.bytesToHexString(sendBuf)+"\nRead data:"+ StringUtil.bytesToHexString(result));
                        return false;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.w(LOG_TAG,"Write data error，stop write. error:"+e.toString());
                    return false;
                }
                // The buffer keeps its length, offset and data and only the opcode changes, so the
                // verify step covers exactly the chunk just written.
                sendBuf[0] = (byte) 0x82;
                try{
                    sendCommand(sendBuf);
                    byte[] result = readResponse(64, 2000);
                    boolean updateCheck = result != null && (result[0] & 0xff) == X2_OTA_VERIFY_ACK && (result[1] & 0xff) == X2_OTA_ISP_STATUS_OK;
                    if (!updateCheck) {
                        LogUtil.w(LOG_TAG, "Write verify error，stop write. Write data:" + StringUtil.bytesToHexString(sendBuf) + "\nRead data:" + StringUtil.bytesToHexString(result));
                        return false;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.w(LOG_TAG,"Write verify error，stop write. Error:"+e.toString());
                    return false;
                }
                sendednum += curPackDataSize;
                // Progress is a percentage with one decimal: finished stages give
                // (stepIndex-1)/stepTotal of 100, plus this stage's share truncated to tenths.
                // With stepTotal 2, stepIndex 2 and half the file sent, this is 50.0 plus
                // (int)(0.5*1000/2) = 250 tenths, or 25.0, giving 75.0.
                float speed = (stepIndex-1) / ((float) stepTotal) * 1000f / 10f
                    + ((int) ((float)sendednum / ((float) fileBytes.length) * 1000f / stepTotal) / 10f);
                if(callback != null){
                    callback.onSpeed(speed);
                }
            } while (sendednum < fileBytes.length);

            // The end frame is the opcode alone, with no length or offset.
            byte[] sendBuf = new byte[1];
            sendBuf[0] = (byte) 0x83;

            try {
                sendCommand(sendBuf);
                byte[] result = readResponse(64, 2000);
                boolean updateCheck = result != null && (result[0] & 0xff) == X2_OTA_END_ACK && (result[1] & 0xff) == X2_OTA_ISP_STATUS_OK;
                if (!updateCheck) {
                    LogUtil.w(LOG_TAG,"Write end data error.Write data:"+ StringUtil.bytesToHexString(sendBuf)+"\nRead data:"+ StringUtil.bytesToHexString(result));
                    return false;
                }
                return true;

            }catch (Exception e){
                e.printStackTrace();
                LogUtil.w(LOG_TAG,"Write verify error，stop write. Error:"+e.toString());
            }
        }

        return false;
    }

    /**
     * Runs the ISP stage: switch mode, load X2_ISP_FW_NAME, optionally transform it, pause, erase,
     * then write. Every failure reports onError(7) and returns false, and upgradeFirmware stops
     * all further stages on false.
     */
    private boolean updateIspFirmware(String firmwareDir) {
        if(!switchToIspMode()){
            LogUtil.i(LOG_TAG, "切换升级模式失败");
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        byte[] fileBytes = readBinFile(new File(firmwareDir,X2_ISP_FW_NAME));
        if (fileBytes == null) {
            if (callback != null) {
                callback.onError(7);

            }
            return false;
        }

        // The right-firmware stage decides the same ByteArrayUtil.asBytes step from
        // getRetryCount() instead of getProgress().
        if (otaInfo.getProgress() == 1) {
            LogUtil.i(LOG_TAG, "Decrypt firmware");
            fileBytes = ByteArrayUtil.asBytes(fileBytes);
        }

        // Erase must be acked with X2_OTA_ISP_ERASE_ACK and STATUS_OK before any data frame is
        // sent.
        waitForCompletion(1000);

        //发送擦除指令
        if (!sendEraseCommand()) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        boolean result = writeIspFirmwareData(fileBytes);
        if(!result){
            if (callback != null) {
                callback.onError(7);
            }
        }
        return result;
    }

    /**
     * Runs the right-firmware stage. It requires application mode via connectAppMode, loads
     * X2_RIGHT_FW_NAME, transforms it when getRetryCount() is 1, sends the 0x20 0x9E check
     * command, then writes. Failures report onError(7) and return false.
     */
    private boolean updateRightFirmware(String firmwareDir) {
        if (!connectAppMode()) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        byte[] rightFirmware = readBinFile(new File(firmwareDir,X2_RIGHT_FW_NAME));
        if (rightFirmware == null) {
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }

        if (otaInfo.getRetryCount() == 1) {
            rightFirmware = ByteArrayUtil.asBytes(rightFirmware);
        }
        if(!sendFirmwareCheckCommand()){
            if (callback != null) {
                callback.onError(7);
            }
            return false;
        }
        boolean result = writeRightFirmwareData(rightFirmware);
        if(!result){
            if (callback != null) {
                callback.onError(7);
            }
        }
        return result;
    }

    /**
     * Sends the single erase opcode and accepts only a reply with X2_OTA_ISP_ERASE_ACK in byte 0
     * and STATUS_OK in byte 1; a null reply counts as failure.
     */
    private boolean sendEraseCommand(){
        byte[] command = {(byte) 0x81};
        try {
            sendCommand(command);
            byte[] result = readResponse(64, 2000);
            boolean updateCheck = result != null && (result[0] & 0xff) == X2_OTA_ISP_ERASE_ACK && (result[1] & 0xff) == X2_OTA_ISP_STATUS_OK;
            if (!updateCheck) {
                LogUtil.w(LOG_TAG,"Write ease command error,stop updata."+ "Write data:"+ StringUtil.bytesToHexString(command)+"\nRead data:"+ StringUtil.bytesToHexString(result));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG,"Write ease command error,stop updata. Error:"+e.toString());
            return false;
        }
        return true;
    }

    /**
     * Application-mode commands start with 0x20, and their replies are checked one byte later than
     * ISP replies: byte 1 must echo 0x9E and byte 2 must be STATUS_OK.
     */
    private boolean sendFirmwareCheckCommand(){
        byte[] command = {(byte) 0x20,(byte)0x9E};
        try {
            sendCommand(command);
            byte[] result = readResponse(64, 2000);
            boolean updateCheck = result != null && (result[1] & 0xff) == 0x9E && (result[2] & 0xff) == X2_OTA_ISP_STATUS_OK;
            if (!updateCheck) {
                LogUtil.w(LOG_TAG,"Write ease right firmware command error,stop updata."+ "Write data:"+ StringUtil.bytesToHexString(command)+"\nRead data:"+ StringUtil.bytesToHexString(result));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(LOG_TAG,"Write ease right firmware command error,stop updata. Error:"+e.toString());
            return false;
        }
        return true;
    }

    /**
     * Decides the ISP stage. Either of two fixed display names forces it. Otherwise the part
     * before the first '-' of getFilePath() is compared with the same part of
     * getHardwareVersion(), so "1.2-3.4" against "1.1-3.4" compares "1.1" with "1.2". Any nonzero
     * result runs the stage, whether older or newer. An empty string, a missing '-' or a
     * NumberFormatException leaves it false.
     */
    private boolean isIspUpdateNeeded() {
        //提前判断ISP是否需要更新
        boolean isIspUpdate = false;
        if(Objects.equals(otaInfo.getDisplayName(), "GAMESIR DFU") || Objects.equals(otaInfo.getDisplayName(), "X2 USB DFU")){
            isIspUpdate = true;
        }else{
            String ispInfo = otaInfo.getFilePath();
            String ispHardwareInfo = otaInfo.getHardwareVersion();
            if(!TextUtils.isEmpty(ispInfo)&&!TextUtils.isEmpty(ispHardwareInfo)){
                // Limit 2 keeps everything after the first '-' together in the second element.
                String[] ispInfoArray = ispInfo.split("-",2);
                String[] ispHardwareInfoArray = ispHardwareInfo.split("-",2);

                if(ispInfoArray.length == 2 && ispHardwareInfoArray.length == 2){
                    String ispVersion = ispInfoArray[0];
                    String ispHardwareVersion = ispHardwareInfoArray[0];
                    try {
                        int diff = VersionUtils.compareVersion(ispHardwareVersion,ispVersion);
                        isIspUpdate = diff!=0;
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return isIspUpdate;
    }

    /**
     * Same comparison as isIspUpdateNeeded, but on the text after the first '-', so "1.2-3.4"
     * yields "3.4". No display name forces this stage.
     */
    private boolean isRightFirmwareUpdateNeeded() {
        //提前判断应用模式的R芯片是否需要更新
        boolean isRightUpdate = false;
        String rightVersionInfo = otaInfo.getFilePath();
        String rightHardwareInfo = otaInfo.getHardwareVersion();
        if(!TextUtils.isEmpty(rightVersionInfo)&&!TextUtils.isEmpty(rightHardwareInfo)){
            String[] rightInfoArray = rightVersionInfo.split("-",2);
            String[] rightHardwareArray = rightHardwareInfo.split("-",2);

            if(rightInfoArray.length == 2 && rightHardwareArray.length == 2){
                String rightVersion = rightInfoArray[1];
                String rightHardwareVersion = rightHardwareArray[1];
                try {
                    int diff = VersionUtils.compareVersion(rightHardwareVersion,rightVersion);
                    isRightUpdate = diff!=0;
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        return isRightUpdate;
    }

    /**
     * Requires isGcmConnected to be true. connectAppMode treats the same IDs with isGcmConnected
     * false as a device that still needs connecting.
     */
    private boolean isAppDevice() {
        USBDeviceManager.ConnectionState2 info = USBDeviceManager.getConnectionInfo();
        return info.connectType == USBDeviceManager.ConnectType.USB
                && info.isGcmConnected()
                && info.productId == APP_PRODUCT_ID
                && info.vendorId == VENDOR_ID;
    }

    private boolean isIspDevice() {
        USBDeviceManager.ConnectionState2 info = USBDeviceManager.getConnectionInfo();
        return info.connectType == USBDeviceManager.ConnectType.USB
                && info.isGcmConnected()
                && info.productId == ISP_PRODUCT_ID
                && info.vendorId == ISP_VENDOR_ID;
    }


    /**
     * Counts the needed stages into stepTotal, then orders them by the current mode. From ISP
     * mode: ISP stage, 2 s pause, reconnect, then the right stage and a USB reset. From any other
     * state: right stage, USB reset, then the ISP stage, which switches modes itself, and a
     * reconnect. A failed stage returns at once, since it has already reported onError.
     */
    @Override
    protected void upgradeFirmware(String dir) {
        //提前判断ISP是否需要更新
        boolean isIspUpdate = isIspUpdateNeeded();

        if(isIspUpdate){
            // With both flags true stepTotal is 2, so each stage gets half of the progress range.
            stepTotal ++;
        }

        boolean isRightUpdate = isRightFirmwareUpdateNeeded();

        if(isRightUpdate){
            stepTotal ++;
        }

        // In this branch switchToIspMode returns true at once, so the ISP stage needs no mode
        // switch.
        if(isIspDevice()) {
            if(isIspUpdate){
                //当前处于ISP模式
                stepIndex = 1;
                if(!updateIspFirmware(dir)){
                    return;
                }
            }

            // This branch attempts the reconnect even when the ISP stage was skipped, so the right
            // stage starts from the application identity.
            try {
                Thread.sleep(2000);
            }catch (InterruptedException e){e.printStackTrace();}

            reconnectDevice();

            if (isRightUpdate){
                // Becomes 2 after the ISP stage, or 1 when stepIndex was still at its initial 0.
                stepIndex ++;
                if(!updateRightFirmware(dir)){
                    return;
                }

                // Short pause after the finish frame before the USB reset.
                try {
                    Thread.sleep(100);
                }catch (InterruptedException e){e.printStackTrace();}

                UsbUtils.getInstance().resetUsb(context);
            }
        } else {
            if(isRightUpdate){
                stepIndex = 1;
                if(!updateRightFirmware(dir)){
                    return;
                }
            }

            try {
                Thread.sleep(100);
            }catch (InterruptedException e){e.printStackTrace();}

            // The reset runs even when the right stage was skipped.
            UsbUtils.getInstance().resetUsb(context);

            // The ISP stage reaches ISP mode through switchToIspMode, which sends
            // MODE_SWITCH_COMMAND from application mode.
            if (isIspUpdate) {
                stepIndex ++;
                if(!updateIspFirmware(dir)){
                    return;
                }

                try {
                    Thread.sleep(2000);
                }catch (InterruptedException e){e.printStackTrace();}

                reconnectDevice();
            }
        }
        // Reached only when no stage returned early.
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Writes one frame as given; framing and opcodes are built by the callers.
     */
    private void sendCommand(byte[] cmd) {
        UsbUtils.getInstance().writeData(cmd);
    }

    /**
     * Requests valueCount values with a timeoutMS limit; every caller treats a null result as a
     * failed reply.
     */
    private byte[] readResponse(int valueCount,int timeoutMS){
        return UsbUtils.getInstance().readData(valueCount,timeoutMS);
    }

    //数据帧: 0x20,0x90,长度,2字节偏移,数据; 结束帧: 0x20,0x92,4个字节校验和,4个字节文件大小; 完成帧: 0x20,0x93
    private boolean writeRightFirmwareData(byte[] fileBytes) {
        // Frames here carry at most 32 data bytes after a 5-byte header. Every reply must echo the
        // sub-opcode in byte 1 and STATUS_OK in byte 2.
        if (fileBytes != null) {

            // Sum of all bytes read as unsigned, computed before sending so the end frame can
            // report it. Bytes 0xFF and 0x01 sum to 256, sent as 00 01 00 00; only the low 32 bits
            // are sent.
            long checkSum = 0;//计算校验和
            for (int i = 0;i<fileBytes.length;i++){
                checkSum += fileBytes[i] & 0xFF;
            }

            int sendednum = 0;
            do {
                int size = fileBytes.length-sendednum;
                // A 70-byte file goes as 32, 32 and 6 bytes at offsets 0, 32 and 64.
                int curPackDataSize = Integer.min(size, 32);
                byte[] sendBuf = new byte[curPackDataSize+5];

                //发送数据
                sendBuf[0] = (byte) 0x20;
                sendBuf[1] = (byte) 0x90;
                sendBuf[2] = (byte) curPackDataSize;
                // Two-byte offset, low byte first.
                sendBuf[3] = (byte) (sendednum & 0xFF);
                sendBuf[4] = (byte) ((sendednum >> 8) & 0xFF);

                try {
                    System.arraycopy(fileBytes,sendednum,sendBuf,5,curPackDataSize);
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }

                try {
                    sendCommand(sendBuf);
                    byte[] result = readResponse(64, 2000);
                    boolean updateCheck = result != null && (result[1] & 0xff) == 0x90 && (result[2] & 0xff) == X2_OTA_ISP_STATUS_OK;
                    if (!updateCheck) {
                        LogUtil.w(LOG_TAG,"Write right firmware error，stop write. Write data:"+ StringUtil.bytesToHexString(sendBuf)+"\nRead data:"+ StringUtil.bytesToHexString(result));
                        return false;
                    }
                }catch (Exception e){
                    LogUtil.w(LOG_TAG,"Write right firmware error，stop write. error:"+e.toString());
                    e.printStackTrace();
                    return false;
                }

                sendednum += curPackDataSize;
                // Same stage-weighted percentage as the ISP write loop.
                float speed = (stepIndex-1) / ((float) stepTotal) * 1000f / 10f
                    + ((int) ((float)sendednum / ((float) fileBytes.length) * 1000f / stepTotal) / 10f);
                if(callback != null){
                    callback.onSpeed(speed);
                }
            } while (sendednum < fileBytes.length);


            byte[] sendBuf = new byte[10];

            //发送结束帧
            sendBuf[0] = (byte) 0x20;
            sendBuf[1] = (byte) 0x92;
            // Checksum and then file length, each as four bytes little-endian; a 1000-byte file
            // gives E8 03 00 00.
            sendBuf[2] = (byte) (checkSum & 0xFF);
            sendBuf[3] = (byte) ((checkSum >> 8) & 0xFF);
            sendBuf[4] = (byte) ((checkSum >> 16) & 0xFF);
            sendBuf[5] = (byte) ((checkSum >> 24) & 0xFF);
            sendBuf[6] = (byte) (fileBytes.length & 0xFF);
            sendBuf[7] = (byte) ((fileBytes.length >> 8) & 0xFF);
            sendBuf[8] = (byte) ((fileBytes.length >> 16) & 0xFF);
            sendBuf[9] = (byte) ((fileBytes.length >> 24) & 0xFF);

            try {

                sendCommand(sendBuf);
                byte[] result = readResponse(64, 2000);
                boolean updateCheck = result != null && (result[1] & 0xff) == 0x92 && (result[2] & 0xff) == X2_OTA_ISP_STATUS_OK;
                if (!updateCheck) {
                    LogUtil.w(LOG_TAG,"Write right firmware verify error，stop write. Write data:"+ StringUtil.bytesToHexString(sendBuf)+"\nRead data:"+ StringUtil.bytesToHexString(result));
                    return false;
                }

            }catch (Exception e){
                LogUtil.w(LOG_TAG,"Write right firmware verify error，stop write. error:"+e.toString());
                e.printStackTrace();
                return false;
            }

            //发送完成帧
            sendBuf = new byte[2];

            // Sent only after the end frame was acknowledged; its reply must echo 0x93.
            sendBuf[0] = (byte) 0x20;
            sendBuf[1] = (byte) 0x93;

            try {

                sendCommand(sendBuf);
                byte[] result = readResponse(64, 2000);
                boolean updateCheck = result != null && (result[1] & 0xff) == 0x93 && (result[2] & 0xff) == X2_OTA_ISP_STATUS_OK;
                if (!updateCheck) {
                    LogUtil.w(LOG_TAG,"Write right firmware finish error，stop write. Write data:"+ StringUtil.bytesToHexString(sendBuf)+"\nRead data:"+ StringUtil.bytesToHexString(result));
                    return false;
                }

            }catch (Exception e){
                LogUtil.w(LOG_TAG,"Write right firmware finish data error，stop write. error:"+e.toString());
                e.printStackTrace();
                return false;
            }
            // Reached only when every data frame, the end frame and the finish frame were
            // acknowledged.
            return true;
        }

        return false;
    }

}
