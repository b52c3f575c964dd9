/*
 * Drives a BluetoothOtaUpdater transfer over the app's BLE GATT client. startUpdate registers a
 * notification listener and enables notifications on the OTA characteristic. It waits up to one
 * second before the inherited update starts. Each characteristic write the parent requests goes
 * through writeData, which waits up to 300 ms for the write callback. Notifications from that
 * characteristic go to the inherited onDataReceived, and onUpdateFinished removes the listener.
 */
package com.zenverex.gtouch.sdk.ota.ota.cyber;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;

import com.zenverex.gtouch.device.bluetooth.ble.BleUtils;
import com.zenverex.gtouch.device.bluetooth.ble.BluetoothLeService;
import com.zenverex.gtouch.device.bluetooth.util.BleUtil;
import com.zenverex.gtouch.sdk.ota.ota.cyber.sdk.BluetoothOtaUpdater;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.StringUtil;

import java.util.UUID;

import com.zenverex.gtouch.device.bluetooth.ble.BleNotificationCallback;

public class CyberDfuManager extends BluetoothOtaUpdater {

    private static final String TAG = "CyberDfuManager";


    private final Context context;

    public CyberDfuManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 写入数据
     *
     * @param serviceUUID
     * @param uuid
     * @param data        需要写入的数据
     */
    private boolean writeData(UUID serviceUUID, UUID uuid, byte[] data) {
        // A fresh condition per write, so a late callback from an earlier write cannot release
        // this one.
        ConditionVariable waitCondition = new ConditionVariable();
        boolean writeResult = getBleManager(context).writeData(serviceUUID, uuid, data, (c, success) -> {
            releaseOnCallback(waitCondition, c, success);
        });
        if (!writeResult) {
            LogUtil.w(TAG, "Failed to write data:" + BleUtil.bytesToHex(data, " "));
            return false;
        }

        // Times out after 300 ms without the callback and still returns true; the success flag
        // passed to the callback is not checked.
        waitCondition.block(300);
        return true;
    }

    @Override
    protected void onUpdateFinished() {
        super.onUpdateFinished();
        // Clean up the callback after update is finished
        BleUtils.getInstance(context).removeListener(bleCallback);
    }

    @Override
    public void startUpdate(String path, UpdateCallback callback) {
        // Register the callback before starting the update process
        BleUtils.getInstance(context).addListener(bleCallback);
        UUID serviceUUID = UUID.fromString(SERVICE_UUID);
        UUID characteristicUUID = UUID.fromString(CHARACTERISTIC_UUID);
        // onWriteComplete calls the inherited releaseWait once the notification setup completes;
        // the next line waits with a 1000 ms limit.
        BleUtils.getInstance(context).getGattClient().setCharacteristicNotificationByUuid(serviceUUID, characteristicUUID, true, this::onWriteComplete);
        waitForResponseWithTimeout(1000);
        super.startUpdate(path, callback);
    }

    private void onWriteComplete(BluetoothGattCharacteristic characteristic, boolean result) {
        releaseWait();
    }


    @Override
    protected boolean writeCharacteristic(UUID serviceUUID, UUID uuid, byte[] data) {
        return writeData(serviceUUID, uuid, data);
    }

    /**
     * The same instance is added in startUpdate and removed in onUpdateFinished, so it must not be
     * replaced between the two.
     */
    private BleNotificationCallback bleCallback = new BleNotificationCallback() {
        @Override
        public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID uuid, byte[] data) {
            super.onBleDataNotification(device, serviceUuid, uuid, data);

            LogUtil.i(TAG, "onBleDataNotification:" + StringUtil.bytesToHexString(data));
            // Matches by case-insensitive string compare, so any letter case of the UUID passes.
            if (uuid.toString().equalsIgnoreCase(CHARACTERISTIC_UUID)) {
                onDataReceived(data);
            }
        }
    };

    private static void releaseOnCallback(ConditionVariable waitCondition, BluetoothGattCharacteristic c, boolean s) {
        waitCondition.open();
    }

    protected final BluetoothLeService getBleManager(Context context) {
        return BleUtils.getInstance(context).getGattClient();
    }
}
