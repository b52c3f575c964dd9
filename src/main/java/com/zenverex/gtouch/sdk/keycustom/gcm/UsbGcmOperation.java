/*
 * Sends a command over USB and blocks for up to 300 ms waiting for the reply delivered to the
 * write callback. That callback stores the bytes and opens a ConditionVariable. A lazily created
 * instance is shared through getInstance.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import android.content.Context;
import android.os.ConditionVariable;

import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gwlibrary.log.LogUtil;

public class UsbGcmOperation extends GcmOperation {
    private final static String TAG = "USBGCMOperation";
    private static UsbGcmOperation instance = null;

    public static UsbGcmOperation getInstance() {
        synchronized (UsbGcmOperation.class) {
            if (instance == null) {
                instance = new UsbGcmOperation();
            }
        }
        return instance;
    }

    @Override
    protected byte[] sendAndReceive(Context context, boolean needResponse, byte[] data) {
        ConditionVariable condition = new ConditionVariable();
        final byte[][] buffer = new byte[1][];
        if (!UsbUtils.getInstance().writeWithCallback(context, data, 2, sData -> {
            onReadComplete(buffer, condition, sData);
        })) {
            LogUtil.w(TAG, "Failed to write data:" + BleUtil.bytesToHex(data, " "));
            return null;
        }
        // A new ConditionVariable starts closed, so blocking here waits for the callback.
        condition.block(300);
        return buffer[0];
    }

    private static void onReadComplete(byte[][] buffer, ConditionVariable condition, byte[] data) {
        buffer[0] = data;
        condition.open();
    }

}
