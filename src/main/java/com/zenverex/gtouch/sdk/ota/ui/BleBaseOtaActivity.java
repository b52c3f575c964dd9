/*
 * Base screen for firmware updates over BLE. It follows the connection through a watcher
 * registered with BTDeviceManager: a drop to ConnectType.NOT closes the screen, and new device
 * info rebuilds the shown device state. Registering and removing the watcher are queued on one
 * background worker. The watcher is removed before an update starts and registered again when it
 * ends. onError and onResult lead to notifyUpFinish, which moves to the UI thread and runs
 * showUpdateResult: it clears updating, refreshes the state, shows a toast and finishes unless
 * shouldKeepOpen returns true.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BleBaseOtaActivity extends BaseOtaActivity {
    /**
     * With no core threads, one maximum and an unbounded queue, the executor starts a single
     * thread when a task arrives and runs tasks one at a time in the order they were queued, so a
     * removal never overtakes an earlier registration. The idle thread ends after 60 seconds.
     */
    private final Executor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * The watcher is keyed by this class's simple name, and unregisterWatcher removes by that same
     * key, so every subclass instance shares one registration slot.
     */
    private final BTDeviceManager.DeviceWatcher deviceWatcher = new BTDeviceManager.DeviceWatcher(BleBaseOtaActivity.class.getSimpleName()) {
        @Override
        public void watch(BTDeviceManager.DeviceWrap deviceWrap) {
            LogUtil.i(TAG, "watch:" + deviceWrap);

            if (deviceWrap.connectType == BTDeviceManager.ConnectType.NOT) {
                // Hopping to the UI thread keeps finish and the view updates on the main thread,
                // whichever thread delivers watcher callbacks.
                runOnUiThread(this::finishActivity);
            }
        }

        @Override
        public void watchDeviceInfor(DeviceStatusInfo deviceStatusInfo) {
            LogUtil.i(TAG, "watchDeviceInfo deviceStatusInfo:" + deviceStatusInfo);
            runOnUiThread(this::applyUpdateInfo);
        }

        private void finishActivity() {
            BleBaseOtaActivity.this.finish();
        }

        private void applyUpdateInfo() {
            setDeviceState(getUpdateInfo(BleBaseOtaActivity.this));
        }
    };

    static DeviceOtaState getUpdateInfo(BleBaseOtaActivity activity) {
        return activity.createUpdateInfo();
    }

    /**
     * Returns an empty state unless a device is connected over BLE; in that case the state is
     * marked busy and filled from the connected device record.
     */
    private DeviceOtaState createUpdateInfo() {
        BTDeviceManager.DeviceWrap connectDevice = BTDeviceManager.getConnectDevice();
        DeviceOtaState deviceOtaState = new DeviceOtaState();
        if (connectDevice != null && connectDevice.connectType == BTDeviceManager.ConnectType.BLE) {
            String deviceAddress = BTDeviceManager.getConnectDevice().getDeviceName();
            String deviceName = BTDeviceManager.getConnectDevice().getDisplayName();
            deviceOtaState.setBusy(true);
            deviceOtaState.setDeviceAddress(deviceAddress);
            deviceOtaState.setDeviceName(deviceName);
            deviceOtaState.setDeviceStatus(connectDevice.getDeviceInfo());
        }
        return deviceOtaState;
    }

    private void registerWatcher() {
        BTDeviceManager.registerWatcher(deviceWatcher);
    }

    private static void unregisterWatcher() {
        BTDeviceManager.removeWatcher(BleBaseOtaActivity.class.getSimpleName());
    }

    /**
     * Register and unregister each run as separate tasks on one worker, in the order queued, so
     * neither has finished when the caller returns.
     */
    private void registerWatcherInBackground() {
        executor.execute(this::registerWatcher);
    }

    private void unregisterWatcherInBackground() {
        executor.execute(BleBaseOtaActivity::unregisterWatcher);
    }

    /**
     * The watcher was removed in onBeforeUpdate, so it is registered again here to resume
     * following disconnects once the update is over.
     */
    private void showUpdateResult(boolean success) {
        updating = false;
        setDeviceState(createUpdateInfo());
        registerWatcherInBackground();
        if (success) {
            Toast.makeText(getApplicationContext(), R.string.gtouch_update_success_hint1, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), R.string.gtouch_update_fail_hint2, Toast.LENGTH_SHORT).show();
        }
        if (!shouldKeepOpen()) {
            finish();
        }
    }

    /** Whether the screen stays open once an update has ended; it closes by default. */
    protected boolean shouldKeepOpen() {
        return false;
    }

    @Override
    public void onStateChanged(int newState) {
    }

    @Override
    public void onError(int deviceId) {
        notifyUpFinish(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is only queued here and may finish after the checks below.
        registerWatcherInBackground();

        BTDeviceManager.DeviceWrap connectDevice = BTDeviceManager.getConnectDevice();
        DeviceStatusInfo deviceStatusInfo = connectDevice.getDeviceInfo();
        LogUtil.i(TAG, "onCreate be called connect type:" + connectDevice.connectType + " connect name:" + connectDevice.getDeviceName() + ",deviceStatusInfo:" + deviceStatusInfo);
        // A BLE link with no device info yet shows nothing here; the watcher's device-info
        // callback fills the state later.
        if (connectDevice.connectType == BTDeviceManager.ConnectType.BLE && deviceStatusInfo != null) {
            setDeviceState(createUpdateInfo());
        } else if (connectDevice.connectType == BTDeviceManager.ConnectType.NOT) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            this.finish();
        }
    }


    @Override
    protected void onDestroy() {
        unregisterWatcherInBackground();
        super.onDestroy();
    }

    @Override
    protected void onBeforeUpdate() {
        // Removing the watcher before the update means a connection change during flashing neither
        // closes the screen nor replaces the state.
        unregisterWatcherInBackground();
        super.onBeforeUpdate();
    }

    private void notifyUpFinish(boolean suc) {
        LogUtil.i(TAG, "onUpFinish upgradeSuccess:" + suc);
        runOnUiThread(() -> showUpdateResult(suc));
    }

    @Override
    public void onResult(boolean success) {
        // Passes true whatever success holds, so every result goes through the success toast.
        notifyUpFinish(true);
    }
}
