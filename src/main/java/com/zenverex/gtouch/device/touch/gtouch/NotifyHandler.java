/*
 * First step of the Bluetooth checksum exchange: on a 0x11 reply to the notify write, it asks for
 * a read of the notify characteristic so that CharacteristicResultHandler can compare checksums.
 */
package com.zenverex.gtouch.device.touch.gtouch;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback;

class NotifyHandler implements BleCharacteristicCallback {
    final ConfigWriteTask task;

    NotifyHandler(ConfigWriteTask task) {
        this.task = task;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResult(BluetoothGattCharacteristic characteristic, boolean isSuccess) {
        byte[] bytes = characteristic.getValue();
        if (bytes[0] == 0x11) {
            task.controller.getBleService().readNotifyCharacteristic(new CharacteristicResultHandler(this));
        } else {
            // The task is not woken, so it times out after its 2000 ms wait and reports false.
            task.failed = true;
        }

    }
}
