/*
 * Keeps the key-settings screen tied to the Bluetooth connection held by BTDeviceManager. On
 * create it reads the current connection and closes with a toast when nothing is connected.
 * Otherwise it passes the connection to the base screen, and for a BLE link whose status is
 * already known it also passes the device status and builds the pages. A watcher registered under
 * the class's simple name then keeps the connection info current, closes the screen on disconnect
 * and builds the pages when status arrives. The loaded flag limits that build to one run.
 */
package com.zenverex.gtouch.sdk.keycustom.common.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gwlibrary.log.LogUtil;

public class BleGcmSettingActivity extends GCMSettingActivity {

    private static final String TAG = BleGcmSettingActivity.class.getSimpleName();

    /**
     * The connect type decides the path: NOT closes the screen, and any other type stores the
     * connection info. Pages are built here only for BLE with status already in hand; in every
     * other case the watcher's status callback builds them later.
     */
    private void checkDeviceConnection() {
        BTDeviceManager.DeviceWrap connectDevice = BTDeviceManager.getConnectDevice();
        DeviceStatusInfo deviceStatusInfo = connectDevice.getDeviceInfo();
        LogUtil.i(TAG, "onCreate be called connect type:" + connectDevice.connectType
                + " connect name:" + connectDevice.getDeviceName()
                + ",deviceStatusInfo:" + deviceStatusInfo);
        if (connectDevice.connectType == BTDeviceManager.ConnectType.NOT) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            finish();
        } else {
            DeviceConnectStatusInfo deviceConnectStatusInfo = new DeviceConnectStatusInfo(connectDevice);
            setConnectStatusInfo(deviceConnectStatusInfo);
            if (connectDevice.connectType == BTDeviceManager.ConnectType.BLE && deviceStatusInfo != null) {
                setDeviceStatusInfo(deviceStatusInfo);
                loadSettings();
            }
        }
    }

    /**
     * Registered under the class's simple name, and unregisterWatcher removes it by that same
     * string, so the two names must stay equal.
     */
    private final BTDeviceManager.DeviceWatcher deviceListener =
            new BTDeviceManager.DeviceWatcher(BleGcmSettingActivity.class.getSimpleName()) {
                @Override
                public void watch(BTDeviceManager.DeviceWrap deviceWrap) {
                    LogUtil.i(TAG, "watch wrap" + deviceWrap);
                    if (deviceWrap.connectType == BTDeviceManager.ConnectType.NOT) {
                        runOnUiThread(this::finishActivity);
                    } else {
                        DeviceConnectStatusInfo deviceConnectStatusInfo = new DeviceConnectStatusInfo(deviceWrap);
                        setConnectStatusInfo(deviceConnectStatusInfo);
                    }
                }

                @Override
                public void watchDeviceInfor(DeviceStatusInfo deviceStatusInfo) {
                    LogUtil.i(TAG, "watchDeviceInfor deviceStatusInfo:" + deviceStatusInfo);
                    // Each status update replaces the stored status, but the loaded guard lets
                    // only the first one build the pages.
                    setDeviceStatusInfo(deviceStatusInfo);
                    loadSettings();
                }

                private void finishActivity() {
                    BleGcmSettingActivity.this.finish();
                }
            };

    private void unregisterWatcher() {
        BTDeviceManager.removeWatcher(BleGcmSettingActivity.class.getSimpleName());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkDeviceConnection();
        registerWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWatcher();
    }

    @Override
    protected void loadSettings() {
        // The flag is set before the build, so a repeated status callback cannot rebuild the pages
        // or add the tab and page listeners a second time.
        if (!loaded) {
            loaded = true;
            super.loadSettings();
        }
    }

    protected void registerWatcher() {
        BTDeviceManager.registerWatcher(deviceListener);
    }
}
