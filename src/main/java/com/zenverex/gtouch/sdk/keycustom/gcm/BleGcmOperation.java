/*
 * Turns the callback-based GATT write and read into one blocking exchange with the connected BLE
 * device. sendAndReceive writes through the client that getBleDevice returns and waits on a
 * ConditionVariable that onWriteComplete opens. When a reply is wanted, it then reads, and
 * onReadComplete stores the characteristic value and opens the same condition. Each wait lasts at
 * most 300 ms, so one exchange can hold the calling thread for about 600 ms. A lazily created
 * instance is shared through getInstance.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.ConditionVariable;

import com.zenverex.gtouch.device.bluetooth.ble.BleUtils;
import com.zenverex.gtouch.device.bluetooth.ble.BluetoothLeService;
import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gwlibrary.log.LogUtil;

public class BleGcmOperation extends GcmOperation {
    private final static String TAG = "BleGCMOperation";
    private static BleGcmOperation instance = null;

    /**
     * Creation happens under the class lock, so concurrent first calls still get one instance.
     */
    public static BleGcmOperation getInstance() {
        synchronized (BleGcmOperation.class) {
            if (instance == null) {
                instance = new BleGcmOperation();
            }
        }
        return instance;
    }

    @Override
    protected byte[] sendAndReceive(Context context, boolean needResponse, byte[] data) {
        ConditionVariable condition = new ConditionVariable();
        // A one-slot array lets the read callback hand its bytes back, because a lambda can only
        // capture effectively final locals.
        final byte[][] buffer = new byte[1][];
        if (!this.getBleDevice(context).writeNotifyWithCallback(data, (c, s) -> {
            onWriteComplete(condition, c, s);
        })) {
            LogUtil.w(TAG, "Failed to write data:" + BleUtil.bytesToHex(data, " "));
            return null;
        }
        LogUtil.i(TAG, "Write data:" + BleUtil.bytesToHex(data, " "));

        condition.close();
        condition.block(300);

        if (!needResponse) {
            return null;
        }

        if (!this.getBleDevice(context).readNotifyCharacteristic((c, s) -> {
            onReadComplete(buffer, condition, c, s);
        })) {
            LogUtil.w(TAG, "Failed to replaceKey,failed to read data");
            return null;
        }

        condition.close();
        condition.block(300);

        return buffer[0];
    }

    private static void onWriteComplete(ConditionVariable condition, BluetoothGattCharacteristic characteristic, boolean success) {
        condition.open();
    }

    /**
     * Only a successful read opens the condition; on failure the caller waits out the 300 ms and
     * returns null.
     */
    private static void onReadComplete(byte[][] buffer, ConditionVariable condition, BluetoothGattCharacteristic characteristic, boolean success) {
        if (success) {
            buffer[0] = characteristic.getValue();
            condition.open();
        }
    }

    protected final BluetoothLeService getBleDevice(Context context) {
        BleUtils bleUtils = BleUtils.getInstance(context);
        return bleUtils.getGattClient();
    }
}
