/*
 * Runs a Bluetooth config write and waits up to two seconds for NotifyHandler and
 * CharacteristicResultHandler to finish the checksum exchange, learning the outcome from the
 * shared failed and waitVariable fields.
 */
package com.zenverex.gtouch.device.touch.gtouch;

import android.os.ConditionVariable;

import com.zenverex.gtouch.device.bluetooth.ble.runnable.ConfigWriteRunnable;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;

class ConfigWriteTask implements Runnable {
    final GTouchController controller;
    final byte[] data;
    final GTouchController.ConfigCallback callback;
    ConditionVariable waitVariable;
    boolean failed;

    ConfigWriteTask(GTouchController controller, byte[] data, GTouchController.ConfigCallback callback) {
        this.controller = controller;
        this.data = data;
        this.callback = callback;
        waitVariable = new ConditionVariable();
        // Starts as failed, so a timeout or a rejected reply ends in a false result;
        // CharacteristicResultHandler clears it before opening waitVariable.
        failed = true;
    }

    @Override
    public void run() {
        if (controller.getBleService() == null) {
            // Without a client the task ends silently and the callback is not called.
            return;
        }
        if (HandleStateInfoUtil.isModel3()) {
            GTouchController controller = this.controller;
            // This path hands the bytes to ConfigWriteRunnable and calls no callback here.
            GTouchController.runOnDeviceThread(controller,new ConfigWriteRunnable(GTouchController.bleServiceOf(controller), data));
        } else {
            // Waiting for the service can take about 10 seconds before the false result is
            // reported.
            if (GTouchController.waitForBleService(controller)) {
                controller.getBleService().writeNotifyWithCallback(new byte[]{}, new NotifyHandler(this));
                waitVariable.block(2000);
                if (failed && callback != null) {
                    callback.onConfigResult(false);
                }
            } else if (callback != null) {
                callback.onConfigResult(false);
            }
        }
    }


}
