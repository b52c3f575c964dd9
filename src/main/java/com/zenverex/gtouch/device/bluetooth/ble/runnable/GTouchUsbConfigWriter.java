/*
 * Makes sure the controller holds the given config over USB, writing it in chunks when it does
 * not. run first asks for the device's checksum and waits up to 300 ms on configReady, which
 * onCheckResponse opens after setting configValid; a match reports true at once. Otherwise
 * writeConfig sends the data 32 bytes at a time, waiting on the same gate for each reply, then
 * sends a closing packet and reports through onWriteResult. readBuffer and configReady are shared
 * between the calling thread and the USB callbacks.
 */
package com.zenverex.gtouch.device.bluetooth.ble.runnable;

import android.content.Context;
import android.os.ConditionVariable;

import com.zenverex.gtouch.device.touch.gtouch.GTouchController;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;

/**
 * 有线手柄写配置
 */
public class GTouchUsbConfigWriter implements Runnable {
    private static final String LOG_TAG = "GTouchConfigRunnableForUSB";

    // 定义结果码
    public static final int RESULT_SUCCESS = 0;        // 写入成功
    public static final int RESULT_NULL_DATA = 1;      // 数据为空
    public static final int RESULT_CHECK_FAILED = 2;
    public static final int RESULT_WRITE_ERROR = 3;    // 写入错误
    public static final int RESULT_EXCEPTION = 4;      // 发生异常


    /**
     * Reply to the last write. It is replaced with a zeroed 64-byte array before each write, so a
     * missing reply reads as failure.
     */
    private byte[] readBuffer;
    public byte[] configData;
    /**
     * Gate shared by checkConfig and writeConfig with the reply callbacks. A new ConditionVariable
     * starts closed.
     */
    private final ConditionVariable configReady = new ConditionVariable();

    private final GTouchController.ConfigCallback callback;
    /**
     * Stays false unless a checksum reply whose first byte is 17 matches within the 300 ms wait.
     */
    private boolean configValid;

    private Context context;

    public GTouchUsbConfigWriter(byte[] configData, GTouchController.ConfigCallback callback) {
        this.callback = callback;
        this.configData = configData;
    }

    @Override
    public void run() {
        LogUtil.i(LOG_TAG, "writeConfig start check");
        if (checkConfig()) {
            if (callback != null) {
                callback.onConfigResult(true);
            }
        } else {
            writeConfig(configData, this::onWriteResult);
        }
    }

    private void onWriteResult(int i , String basicLogInfor , String realLogInfor){
        if (callback != null) {
            callback.onConfigResult(i == RESULT_SUCCESS);
        }
    }
    private void onReadData(byte[] data){
        LogUtil.i(LOG_TAG, "writeConfig write usb config ----》read data");
        readBuffer = data;
        openGate();
    }
    private void onAckData(byte[] data){
        readBuffer = data;
        openGate();
    }

    private boolean checkConfig() {
        // If no reply opens the gate within 300 ms, configValid keeps its earlier value and run
        // takes the write path.
        UsbUtils.getInstance().writeWithCallback(context, new byte[]{}, 3, this::onCheckResponse);
        configReady.block(300);
        LogUtil.i(LOG_TAG, "checkConfig check result:" + configValid);
        return configValid;
    }

    private void openGate() {
        configReady.open();
    }

    private void onCheckResponse(byte[] responseData) {
        if (responseData[0] == 17) {
            long tpDataCheckSum = BitConverter.ToUInt32(responseData, 2);
            // 按位置加权的校验和
            long mySum = 0;
            for (int i = 0; i < configData.length; i++) {
                mySum += (long) (configData[i] & 0xFF) * (i + 1);
            }
            // Position-weighted byte sum cut to 32 bits, e.g. {1, 2} gives 1*1 + 2*2 = 5, compared
            // with the unsigned value from offset 2.
            mySum &= 0xFFFFFFFFL;
            configValid = (tpDataCheckSum == mySum);
            LogUtil.i(LOG_TAG, "checkConfig tpDataCheckSum:" + tpDataCheckSum + ",mySum:" + mySum);
            configReady.open();
        }
    }

    /**
     * 手柄写入配置
     * @param sendBuffer 配置内容
     */
    public void writeConfig(byte[] sendBuffer, UsbUtils.WriteConfigCallback callback) {
        if (sendBuffer != null) {
            LogUtil.d(LOG_TAG, "writeConfig start");
            StringBuilder sb = new StringBuilder();
            for (byte c : sendBuffer) {
                sb.append(String.format("", c));
            }
            String result = sb.toString();
            LogUtil.d(LOG_TAG, "writeConfig config length" + sendBuffer.length + ",config data:" + sb);
            int offset = 0;
            byte[] writeBuffer;
            int checkSum;
            do {
                // Each chunk holds at most 32 bytes. 70 bytes go as 32, 32 and 6 at offsets 0, 32
                // and 64, in packets of 37, 37 and 11 bytes. An empty config still sends one
                // 5-byte packet with no data.
                int dataInPack = Math.min(sendBuffer.length - offset, 32);
                // 包头: 命令, 0, 偏移低位, 偏移高位; 末字节为校验和
                writeBuffer = new byte[(5 + dataInPack)];
                writeBuffer[0] = 15;
                writeBuffer[1] = 0;
                // The offset goes little-endian into two bytes, so offset 300 is sent as 0x2C,
                // 0x01.
                writeBuffer[2] = (byte) (offset & 0xFF);
                writeBuffer[3] = (byte) ((offset >> 8) & 0xFF);

                try {
                    System.arraycopy(sendBuffer, offset, writeBuffer, 4, dataInPack);
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "writeConfig err:" + e);
                }

                checkSum = 0;
                // The signed bytes of the header and data are summed, and the low 8 bits go into
                // the last byte.
                for (int j = 0; j < writeBuffer.length - 1; j++) {
                    checkSum += writeBuffer[j];
                }
                writeBuffer[writeBuffer.length - 1] = (byte) (checkSum & 0xFF);
                try {
                    readBuffer = new byte[64]; // 重新清空readBuffer
                    // Closing the gate before sending makes the wait below block for this packet's
                    // reply, not return on an earlier open.
                    configReady.close();
                    if (!UsbUtils.getInstance().writeWithCallback(context, writeBuffer, 1, this::onReadData) && callback != null) {
                        callback.onWriteResult(RESULT_WRITE_ERROR, result, "写入错误，中止!");
                        return;
                    }

                    waitForResponse(1000);
                    // A zero at index 2 aborts the whole write. This includes the untouched zero
                    // buffer left by a 1000 ms timeout.
                    if (readBuffer[2] == 0) {
                        if (callback != null) {
                            callback.onWriteResult(RESULT_WRITE_ERROR, result, "写入错误，中止!");
                        }
                        LogUtil.e(LOG_TAG, "writeConfig write err abort");
                        return;
                    }
                } catch (Exception e) {
                    // With no callback set, the exception is only logged and the loop goes on to
                    // the next chunk.
                    if (callback != null) {
                        callback.onWriteResult(RESULT_EXCEPTION, result, e.toString());
                        return;
                    }
                    LogUtil.e(LOG_TAG, "writeConfig err:" + e);
                }
                offset += dataInPack;
            } while (offset < sendBuffer.length);

            writeBuffer = new byte[]{};
            try {
                readBuffer = new byte[64];
                configReady.close();
                // The closing packet's reply goes to onAckData. Success is reported once the 2000
                // ms wait returns, whether the reply opened the gate or the wait timed out.
                if (!UsbUtils.getInstance().writeWithCallback(context, writeBuffer, 1, this::onAckData)) {
                    LogUtil.w(LOG_TAG, "writeConfig ----》write err");
                    if (callback != null) {
                        callback.onWriteResult(RESULT_WRITE_ERROR, result, "写入错误，中止!");
                    }
                    return;
                }

                waitForResponse(2000);
                LogUtil.i(LOG_TAG, "writeConfig success");
                if (callback != null) {
                    callback.onWriteResult(RESULT_SUCCESS, result, "");
                }
                return;
            } catch (Exception e) {
                if (callback != null) {
                    callback.onWriteResult(RESULT_EXCEPTION, result, e.toString());
                }
                LogUtil.e(LOG_TAG, "" + e);
                return;
            }
        } else {
            // A null buffer reports RESULT_NULL_DATA with a null basic log string.
            LogUtil.i(LOG_TAG, "writeConfig abort sendBuffer == null");
            if (callback != null) {
                callback.onWriteResult(RESULT_NULL_DATA, null, "send data is null");
            }
            return;
        }
    }

    /**
     * 等待响应
     * @param timeoutMs 超时时间
     */
    private void waitForResponse(long timeoutMs) {
        configReady.block(timeoutMs);
    }

}
