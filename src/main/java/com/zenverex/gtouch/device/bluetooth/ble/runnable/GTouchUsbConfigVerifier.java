/*
 * Checks over USB whether the controller already holds configData and writes it again if not. run
 * sends a check request whose reply goes to onCheckResponse. A matching checksum reports true; a
 * mismatch hands configData to writeUsbConfig, and onRetryResult reports that write's outcome. The
 * callback also gets false straight away when the request cannot be sent.
 */
package com.zenverex.gtouch.device.bluetooth.ble.runnable;

import android.os.SystemClock;

import com.zenverex.gtouch.device.touch.gtouch.GTouchController;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;

/**
 * 有线手柄验证配置
 */
public class GTouchUsbConfigVerifier implements Runnable {
    private static final String LOG_TAG = "";

    public byte[] configData;

    private final GTouchController.ConfigCallback callback;


    public GTouchUsbConfigVerifier(byte[] configData, GTouchController.ConfigCallback callback) {
        this.callback = callback;
        this.configData = configData;
    }

    @Override
    public void run() {
        LogUtil.i(LOG_TAG, "Start write config");
        // The braceless if wraps the next if, so the callback fires here only when sendData
        // returns false.
        if (!UsbUtils.getInstance().sendData(new byte[]{}, 3, this::onCheckResponse))
        if (callback != null) {
            callback.onConfigResult(false);
        }
    }



    private void onCheckResponse(byte[] responseData) {
        // A reply whose first byte is not 17 is ignored, and the callback is not called. Each
        // config byte is weighted by its 1-based position, e.g. {1, 2} sums to 1*1 + 2*2 = 5, then
        // cut to 32 bits to match the unsigned value read at offset 2.
        if (responseData[0] == 17) {
            long tpDataCheckSum = BitConverter.ToUInt32(responseData, 2);
            // 按位置加权的校验和
            long mySum = 0;
            for (int i = 0; i < configData.length; i++) {
                mySum += (long) (configData[i] & 0xFF) * (i + 1);
            }
            mySum &= 0xFFFFFFFFL;

            if (mySum == tpDataCheckSum) {
                if (callback != null) {
                    callback.onConfigResult(true);
                }
            } else {
                UsbUtils.getInstance().writeUsbConfig(configData, this::onRetryResult);
            }
        }
    }

    private void onRetryResult(int i , String basicLogInfor , String realLogInfor){
        // Reading is restarted and given 500 ms before the outcome is reported.
        UsbUtils.getInstance().startRead();
        SystemClock.sleep(500);
        if (callback != null) {
            callback.onConfigResult(i == GTouchUsbConfigWriter.RESULT_SUCCESS);
        }
    }
}
