/*
 * Keeps the key-settings screen tied to the USB connection reported by USBDeviceManager and builds
 * the pages only once device status is known. The listener is added before the connection check.
 * That check closes the screen with a toast when nothing is connected and otherwise stores the
 * connection info. It then either builds the pages at once or first asks UsbUtils to connect the
 * HID device. Later state and status callbacks refresh the connection info, close the screen on
 * disconnect or trigger the page build, and the loaded flag limits that build to one run.
 */
package com.zenverex.gtouch.sdk.keycustom.common.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.bluetooth.model.DeviceConnectStatusInfo;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gwlibrary.log.LogUtil;

/**
 * USB variant: tracks state through USBDeviceManager and starts and stops the USB read loop
 * (UsbUtils.startRead/stopRead, which hands the pad's key reports on) around the loaded pages.
 */
public class UsbGcmSettingActivity extends GCMSettingActivity {

    private static final String TAG = UsbGcmSettingActivity.class.getSimpleName();

    /**
     * When a link exists but isGcmConnected is false, only the connection info is stored here and
     * the pages wait for a status callback. A detach during that connect closes the screen.
     */
    private void checkDeviceConnection() {
        USBDeviceManager.ConnectionState2 connectDevice = USBDeviceManager.getConnectionInfo();
        DeviceStatusInfo deviceStatusInfo = connectDevice.getStatusInfo();
        LogUtil.i(TAG, "initDevice connectDevice:" + connectDevice);
        if (USBDeviceManager.getConnectionInfo().connectType == USBDeviceManager.ConnectType.NOT) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            finish();
        } else {
            DeviceConnectStatusInfo deviceConnectStatusInfo = new DeviceConnectStatusInfo(connectDevice);
            setConnectStatusInfo(deviceConnectStatusInfo);
            if (!connectDevice.isGcmConnected()) {
                UsbUtils.getInstance().connectDevice(this, USBDeviceManager.getConnectionInfo().usbHidDevice, new UsbHidDeviceListener() {
                    @Override
                    public void onDeviceAttached(UsbHidDevice usbHidDevice) {
                        USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
                        DeviceConnectStatusInfo deviceConnectStatusInfo = new DeviceConnectStatusInfo(connectionInfo);
                        setConnectStatusInfo(deviceConnectStatusInfo);
                    }

                    @Override
                    public void onDeviceDetached(UsbHidDevice usbHidDevice) {
                        LogUtil.i(TAG, "onUsbHidDeviceConnectFailed finish");
                        finish();
                    }
                });
            } else {
                if (deviceStatusInfo != null) {
                    setDeviceStatusInfo(deviceStatusInfo);
                    loadSettings();
                }
            }
        }
    }

    /**
     * unregisterWatcher removes this listener by instance, so the field must keep the same object
     * that registerWatcher added.
     */
    USBDeviceManager.Listener deviceListener = new USBDeviceManager.Listener(UsbGcmSettingActivity.class.getSimpleName()) {

        @Override
        public void onStateChanged(USBDeviceManager.ConnectionState2 connectionState) {
            LogUtil.i(TAG, "watch wrap" + connectionState);
            USBDeviceManager.ConnectType connectType = connectionState.connectType;
            if (connectType == USBDeviceManager.ConnectType.NOT) {
                runOnUiThread(this::finishActivity);
            } else {
                // The connection info is re-read from USBDeviceManager instead of being built from
                // the callback argument.
                USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
                DeviceConnectStatusInfo deviceConnectStatusInfo = new DeviceConnectStatusInfo(connectionInfo);
                setConnectStatusInfo(deviceConnectStatusInfo);
            }
        }

        @Override
        public void onStatusChanged(DeviceStatusInfo deviceStatusInfo) {
            LogUtil.i(TAG, "watchDeviceInfor deviceStatusInfo:" + deviceStatusInfo);
            setDeviceStatusInfo(deviceStatusInfo);
            // Status arrives on USBDeviceManager's worker; the pages are views.
            runOnUiThread(UsbGcmSettingActivity.this::loadSettings);
        }

        private void finishActivity() {
            UsbGcmSettingActivity.this.finish();
        }
    };


    private void unregisterWatcher() {
        USBDeviceManager.removeListener(deviceListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Watching first: with the USB service bound, connecting ends and the status comes during checkDeviceConnection.
        registerWatcher();
        checkDeviceConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWatcher();
        // Ends the read loop that loadSettings started; it runs even if the pages were never
        // built.
        UsbUtils.getInstance().stopRead();
    }

    @Override
    protected void loadSettings() {
        // Because the flag is set before the build, a second status callback neither restarts
        // reading nor adds the listeners again.
        if (!loaded) {
            loaded = true;
            // Reading starts once, together with the first page build.
            UsbUtils.getInstance().startRead();
            super.loadSettings();
        }
    }

    protected void registerWatcher() {
        USBDeviceManager.addListener(deviceListener);
    }
}
