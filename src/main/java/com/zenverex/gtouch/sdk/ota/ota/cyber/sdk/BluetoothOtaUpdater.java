/*
 * Runs a blocking OTA firmware update over one BLE characteristic, leaving the write and the
 * delivery of notifications to a subclass. startUpdate loads the file, sends start and file-info
 * frames, then serves page requests until the device reports a final state; each return path goes
 * through finishUpdate. Each request-reply step closes responseCondition, installs a one-shot
 * responseListener, writes the frame and blocks. onDataReceived parses incoming frames and hands
 * them to that listener, which fills a ResponseHolder and opens the condition.
 */
package com.zenverex.gtouch.sdk.ota.ota.cyber.sdk;

import android.os.ConditionVariable;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public abstract class BluetoothOtaUpdater {
    private static final String TAG = "BluetoothOtaServices";
    public static String SERVICE_UUID = "0000FF10-0000-1000-8000-00805F9B34FB";
    public static String CHARACTERISTIC_UUID = "0000FF11-0000-1000-8000-00805F9B34FB";
    public static final int RESULT_SUCCESS = 0;
    private static final int ERROR_LOAD_FIRMWARE = 1;
    private static final int ERROR_START_DFU = 2;
    private static final int ERROR_SEND_FILE_INFO = 3;
    private static final int ERROR_SEND_FILE_DATA = 4;
    /**
     * Caps each wait for a device reply; a reply that misses it leaves the holder empty, which
     * callers treat as failure.
     */
    private final int timeoutMillis = 1000;
    private boolean logEnabled = true;
    /**
     * Shared by every wait; each step closes it before writing so that only a reply to this write
     * ends the block.
     */
    final ConditionVariable responseCondition = new ConditionVariable();
    private UpdateCallback callback;
    private volatile ResponseListener responseListener;
    /**
     * Set this before startUpdate: loadFirmware derives totalPageCount from it, and every data
     * packet is sized by it.
     */
    private int payloadLength = 300;
    private boolean updating = false;
    private byte[] firmwareData;
    private int totalPageCount;

    /**
     * Blocks the calling thread throughout: up to 1 s per reply wait, up to 3 per page, plus 3 s
     * at the end. Each failure reports its own error code through onComplete.
     */
    public void startUpdate(String firmwarePath, final UpdateCallback callback) {
        this.callback = callback;
        if (null != callback) {
            callback.onStart();
        }
        logInfo("startUpdate,payloadLength: " + payloadLength);
        //加载固件
        if (!loadFirmware(firmwarePath)) {
            logWarning("Upgrade error:firmware data is null");
            finishUpdate(ERROR_LOAD_FIRMWARE);
            return;
        }
        updating = true;
        //读取设备信息
        readDeviceInfo();
        //开始升级包传送处理
        if (!startDfu()) {
            logWarning("Upgrade error:failure to start dfu");
            finishUpdate(ERROR_START_DFU);
            return;
        }
        //发送文件信息
        OtaResponse responseData = sendFileInfo();
        // The listener also accepts GetFileInfo, but only a GetFileData request, which names the
        // first wanted page, lets the transfer begin.
        if (null == responseData || responseData.getCommand() != BluetoothOtaCommander.Command.GetFileData.getValue()) {
            logWarning("Upgrade error:sendFileInfo ");
            finishUpdate(ERROR_SEND_FILE_INFO);
            return;
        }
        //发送升级固件数据
        if (!transferFirmware(responseData)) {
            logWarning("Upgrade error:sendFileInfo ");
            finishUpdate(ERROR_SEND_FILE_DATA);
            return;
        }
        //等待3秒后结束
        waitForResponseWithTimeout(1000 * 3);
        // The preceding 3 s wait has no listener installed, so only an outside releaseWait call
        // ends it early.
        finishUpdate(RESULT_SUCCESS);
    }

    //读取设备信息
    private void readDeviceInfo() {
        logInfo("readDeviceInfo");
        // Written without waiting; no listener is installed at this point, so any reply is parsed
        // and dropped.
        byte[] cmd = BluetoothOtaCommander.buildReadDeviceInfoPacket();
        writeCommand(cmd);
    }

    private OtaResponse sendFileInfo() {
        byte[] cmd = BluetoothOtaCommander.buildFileInfoPacket(firmwareData);
        ResponseHolder holder = new ResponseHolder(cmd);
        responseCondition.close();
        responseListener = response -> onFileInfoOrDataResponse(holder, response);
        writeCommand(cmd);
        responseCondition.block(timeoutMillis);
        // Once cleared, late replies are dropped instead of landing in a stale holder.
        responseListener = null;
        return holder.getResponse();
    }

    private boolean startDfu() {
        // Succeeds only if the device answers with a GetFileInfo request within the timeout; other
        // replies are ignored and the wait runs out.
        ResponseHolder holder = new ResponseHolder(BluetoothOtaCommander.buildStartPacket());
        responseCondition.close();
        responseListener = response -> onStartDfuResponse(holder, response);
        writeCommand(BluetoothOtaCommander.buildStartPacket());
        responseCondition.block(timeoutMillis);
        responseListener = null;
        return holder.getResponse() != null;
    }

    private void onStartDfuResponse(ResponseHolder holder, OtaResponse response) {
        if (response.getCommand() == BluetoothOtaCommander.Command.GetFileInfo.getValue()) {
            holder.setResponse(response);
            releaseWait();
        }
    }

    private boolean writeCommand(byte[] command) {
        // Prefixes byte 20 ahead of the header, mirroring the single leading byte (0x12) that
        // parseResponse expects on replies.
        command = BluetoothOtaCommander.concatBytes(new byte[]{20}, command);
        return writeCharacteristic(UUID.fromString(SERVICE_UUID), UUID.fromString(CHARACTERISTIC_UUID), command);
    }

    protected abstract boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value);

    /**
     * Each GetFileData reply names the next page. A reply identical to the request it answered
     * means the same page was asked for again after all retries, and the transfer fails.
     * NotifyUpdateState ends the loop, succeeding only when its state byte is 0.
     */
    private boolean transferFirmware(OtaResponse responseData) {
        OtaResponse requestFileDataCommand = responseData;
        while (requestFileDataCommand != null) {
            OtaResponse receivedData = sendFirmwareData(requestFileDataCommand);
            if (null == receivedData) {
                logWarning("Upgrade error:requestFileDataCommand is null");
                return false;
            }
            if (receivedData.getCommand() == BluetoothOtaCommander.Command.GetFileData.getValue()) {
                if (Arrays.equals(receivedData.getRawData(), requestFileDataCommand.getRawData())) {
                    logWarning("Upgrade error:failed to send firmware data");
                    return false;
                }
                requestFileDataCommand = receivedData;
            } else if (receivedData.getCommand() == BluetoothOtaCommander.Command.NotifyUpdateState.getValue()) {
                byte updateState = receivedData.getPayload()[1];
                logInfo("Upgrade finish:updateState:" + updateState);
                return updateState == 0;
            } else {
                logWarning("Upgrade error:illegal data callback");
                return false;
            }
        }
        logWarning("Upgrade error:requestFileDataCommand is null");
        return false;
    }

    /**
     * Sends the page up to 3 times. A resend happens only when the reply equals the request;
     * onFirmwareDataResponse stores such a repeat without waking the wait, so each of those tries
     * lasts the full timeout. No reply at all stops the retries and yields null.
     */
    private OtaResponse sendFirmwareData(@NonNull OtaResponse requestFileDataCommand) {
        if (requestFileDataCommand.getCommand() != BluetoothOtaCommander.Command.GetFileData.getValue()) {
            logWarning("sendFirmwareData error receiveData is null");
            return null;
        }
        byte[] receiveDataRawData = requestFileDataCommand.getRawData();
        byte[] payload = requestFileDataCommand.getPayload();
        // Little-endian page number from the two bytes after the command, e.g. 0x05, 0x01 gives
        // 261.
        int pageNum = readUnsignedShort(new byte[]{payload[1], payload[2]});
        byte[] packet = BluetoothOtaCommander.buildDataPacket(firmwareData, pageNum, payloadLength);
        LogUtil.i(TAG, "ReturnPagedUpdateFileData, pageNum:" + pageNum + ", payload length: " + payloadLength + ", packet length: " + packet.length);
        ResponseHolder holder = new ResponseHolder(packet);
        for (int i = 0; i < 3; i++) {
            // Clears the previous try's reply, so a silent retry reads as null, not as the old
            // repeat.
            holder.setResponse(null);
            responseCondition.close();
            responseListener = response -> onFirmwareDataResponse(holder, receiveDataRawData, response);
            writeCommand(packet);
            boolean isDataRepeat = false;
            responseCondition.block(timeoutMillis);
            responseListener = null;
            OtaResponse temResponse = holder.getResponse();
            if (temResponse != null) {
                isDataRepeat = Arrays.equals(receiveDataRawData, temResponse.getRawData());
            }
            if (!isDataRepeat) {
                break;
            }
        }
        //更新进度
        float progress = (float) (pageNum + 1) / totalPageCount * 100;
        if (callback != null) {
            callback.onProgress(progress);
        }
        return holder.getResponse();
    }

    /**
     * Called by the subclass for each notification. Frames that fail parseResponse are logged and
     * dropped.
     */
    protected void onDataReceived(byte[] data) {
        try {
            OtaResponse response = BluetoothOtaCommander.parseResponse(data);
            // Copied once because the waiting thread may clear the field between the check and the
            // call.
            ResponseListener listener = responseListener;
            if (listener != null) {
                listener.onResponse(response);
            }
        } catch (IllegalArgumentException e) {
            logWarning("receivedData is illegitimate,message:" + e.getMessage());
        }
    }

    private void onFileInfoOrDataResponse(ResponseHolder holder, OtaResponse response) {
        if (response.getCommand() == BluetoothOtaCommander.Command.GetFileInfo.getValue() || response.getCommand() == BluetoothOtaCommander.Command.GetFileData.getValue()) {
            holder.setResponse(response);
            releaseWait();
        }
    }

    /**
     * Stores every reply but wakes the waiter only for a new GetFileData request or a
     * NotifyUpdateState. Any other command surfaces after the timeout, and transferFirmware
     * rejects it.
     */
    private void onFirmwareDataResponse(ResponseHolder holder, byte[] responseDataRawData, OtaResponse response) {
        holder.setResponse(response);
        if (!Arrays.equals(responseDataRawData, response.getRawData())) {
            if (response.getCommand() == BluetoothOtaCommander.Command.GetFileData.getValue() || response.getCommand() == BluetoothOtaCommander.Command.NotifyUpdateState.getValue()) {
                releaseWait();
            }
        }
    }

    protected void releaseWait() {
        responseCondition.open();
    }

    protected void logInfo(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }

    protected void logWarning(String message) {
        if (logEnabled) {
            Log.w(TAG, message);
        }
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setPayloadLength(int length) {
        this.payloadLength = length;
    }

    public void exitUpdate() {
        logInfo("exitUpdate");
        writeCommand(BluetoothOtaCommander.buildExitPacket());
    }

    /**
     * The exit frame goes out only once firmware has loaded; the onUpdateFinished hook runs last.
     */
    private void finishUpdate(int result) {
        if (updating) {
            exitUpdate();
            updating = false;
        }
        if (null != callback) {
            callback.onComplete(result);
        }
        onUpdateFinished();
    }

    private boolean loadFirmware(String firmwareFilePath) {
        if (firmwareFilePath == null) {
            logWarning("loadFirmware error:mFirmwareFilePath is null");
            return false;
        }
        byte[] firmwareData = readFile(new File(firmwareFilePath));
        if (firmwareData == null) {
            logWarning("loadFirmware error:firmware data is null");
            return false;
        }
        this.firmwareData = firmwareData;
        // Rounds up so a partial last page counts, e.g. 650 bytes at 300 per page gives 3.
        this.totalPageCount = (int) Math.ceil((double) firmwareData.length / payloadLength);
        logInfo("loadFirmware success, fileLength: " + firmwareData.length + ",totalPageCount:" + totalPageCount);
        return true;
    }

    protected void waitForResponse() {
        responseCondition.close();
        responseCondition.block();
    }

    protected void waitForResponseWithTimeout(long timeout) {
        responseCondition.close();
        responseCondition.block(timeout);
    }

    protected void onUpdateFinished() {
    }

    private int readUnsignedShort(byte[] array) {
        if (null == array || array.length != 2) {
            throw new Error("字节数组长度必须为2");
        }
        // array[0] is the low byte; masking keeps the result in 0..65535.
        return ((array[1] & 0xFF) << 8) | (array[0] & 0xFF);
    }

    /**
     * Returns null if the file is missing or reading throws IOException; loadFirmware reports both
     * as ERROR_LOAD_FIRMWARE.
     */
    private byte[] readFile(File file) {
        if (!file.exists()) {
            logWarning("loadFirmware error:file is not exists");
            return null;
        }
        try {
            FileInputStream stream = new FileInputStream(file);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            return bytes;
        } catch (IOException e) {
            logWarning("loadFirmware error:" + e.getMessage());
        }
        return null;
    }

    private interface ResponseListener {
        void onResponse(OtaResponse value);
    }

    public interface UpdateCallback {
        public void onComplete(int result);

        public void onStart();

        public void onProgress(float progress);
    }
}
