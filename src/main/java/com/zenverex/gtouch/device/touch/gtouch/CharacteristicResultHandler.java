/*
 * Handles the read of the notify characteristic during a Bluetooth config write. It compares the
 * checksum the handle reports with one computed over the pending config bytes, then either queues
 * a rewrite on the device thread or reports success, and wakes the waiting ConfigWriteTask.
 */
package com.zenverex.gtouch.device.touch.gtouch;

import android.bluetooth.BluetoothGattCharacteristic;

import com.zenverex.gtouch.device.bluetooth.ble.GattUuids;
import com.zenverex.gtouch.device.bluetooth.ble.runnable.ChecksumWriteRunnable;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.BitConverter;

import java.util.UUID;

import com.zenverex.gtouch.device.bluetooth.ble.BleCharacteristicCallback;

class CharacteristicResultHandler implements BleCharacteristicCallback {
    final NotifyHandler handler;

    CharacteristicResultHandler(NotifyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(BluetoothGattCharacteristic characteristic, boolean isSuccess) {
        UUID uuid = characteristic.getUuid();
        if (uuid.toString().equals(GattUuids.CHAR_865F)) {
            byte[] result = characteristic.getValue();
            // Only a reply whose first byte is 0x11 is accepted; any other reply, or a different
            // characteristic, leaves failed set, so the task waits out its 2000 ms block and
            // reports false.
            if (result[0] == 0x11) {
                long t = BitConverter.ToUInt32(result, 2);
                long res = 0L;
                // Each byte counts unsigned and is weighted by its 1-based position, e.g. data
                // {0x01, 0xFF} gives 1*1 + 255*2 = 511; the mask keeps the low 32 bits to match
                // the unsigned 32-bit value read from offset 2.
                for (int i = 0; i < handler.task.data.length; i++) {
                    res += (handler.task.data[i] & 0xFF) * (i + 1);
                }
                res = res & 0xFFFFFFFFL;
                LogUtil.i(GTouchController.getTag(), "onResult: t=" + t + res);
                if (res != t) {
                    ConfigWriteTask task = handler.task;
                    GTouchController controller = task.controller;
                    GTouchController.runOnDeviceThread(controller,new ChecksumWriteRunnable(
                            GTouchController.bleServiceOf(controller),
                            task.data, task.callback));
                } else {
                    if ( handler.task.callback != null) {
                        handler.task.callback.onConfigResult(true);
                    }
                }
                // Clearing failed before waking the task means the task reports nothing itself,
                // even when a rewrite was queued instead of a success.
                handler.task.failed = false;
                handler.task.waitVariable.open();
            } else {
                handler.task.failed = true;
            }
        } else {
            handler.task.failed = true;
        }
    }
}
