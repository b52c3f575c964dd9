/*
 * Lets the user choose between an Xbox-style and a Switch-style key layout for a connected
 * gamepad, and writes that choice to the device through KeyReplaceManager. On creation it
 * registers a USB device listener that closes the screen when the connection type becomes NOT. It
 * then binds the views and checks the connection. A USB device that is not ready must first be
 * granted through HeadSetListener before the current key replace status is queried. The queried
 * status checks one of the two radio buttons. Tapping the user view sends status 16 or 4 and keeps
 * that view disabled until the set call reports back. Every UI change made from a callback is
 * posted through runOnUiThread.
 */
package com.zenverex.gtouch.sdk.keycustom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.usb.HeadSetCallback;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.HeadSetListener;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtil;
import com.zenverex.gwlibrary.log.LogUtil;

public class X2ProXboxCustomActivity extends Activity {
    private static final String logTag = "X2ProXboxCustomActivity";
    private RadioButton xboxLayoutButton,
            switchLayoutButton;
    private View userView;
    /**
     * Registered in onCreate and removed in onDestroy. Only connection changes are acted on;
     * status changes are ignored.
     */
    USBDeviceManager.DeviceListener deviceListener = new USBDeviceManager.DeviceListener(X2ProXboxCustomActivity.class.getSimpleName()) {
        @Override
        public void onStatusChanged(DeviceStatusInfo deviceStatusInfo) {
        }

        @Override
        public void onConnectionChanged(USBDeviceManager.DeviceInfo deviceInfo) {
            if (deviceInfo.connectType == USBDeviceManager.ConnectType.NOT) {
                // Finishing is posted with runOnUiThread, so the activity is closed from the main
                // thread whichever thread delivers the callback.
                runOnUiThread(
                        this::finishOnDisconnect
                );
            }
        }

        private void finishOnDisconnect() {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(logTag, "X2TypeCKeyCustomActivity onCreate");
        setContentView(R.layout.activity_x2proxbox_key_custom);
        // The listener is registered before init runs, so a disconnect during the device check or
        // the permission request still closes the screen.
        registerDeviceListener();
        init();

    }
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the manager from holding the listener and
        // calling finish on a destroyed activity.
        unregisterDeviceListener();
        super.onDestroy();
    }

    private void registerDeviceListener() {
        USBDeviceManager.registerListener(deviceListener);
    }

    private void unregisterDeviceListener() {
        USBDeviceManager.unregisterListener(deviceListener);
    }

    @Override
    protected void onResume() {
        LogUtil.i(logTag, "X2TypeCKeyCustomActivity onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
        // Views must be bound before checkDevice, because the status query result writes to the
        // radio buttons.
        bindViews();
        checkDevice();
    }

    private void checkDevice() {
        USBDeviceManager.DeviceInfo connectedDevice = USBDeviceManager.getConnectedDevice();
        LogUtil.i(logTag, "onCreate be called connect type:" + connectedDevice.connectType + " connect name:" + connectedDevice.getName());
        // Three cases are handled: USB, NOT, and any other connect type. Only the USB case needs a
        // readiness check.
        if (connectedDevice.connectType == USBDeviceManager.ConnectType.USB) {
            if (connectedDevice.isReady()) {
                queryKeyReplaceStatus();
            } else {
                // The device is not ready yet, so HID access is requested first. On failure the
                // activity closes without showing any message.
                HeadSetListener.getInstance().request(this, USBDeviceManager.getConnectedDevice().device, new HeadSetCallback() {
                    @Override
                    public void onSuccess(UsbHidDevice usbHidDevice) {
                        queryKeyReplaceStatus();
                    }

                    @Override
                    public void onFailure(UsbHidDevice usbHidDevice) {
                        finish();
                    }
                });
            }
        } else if (USBDeviceManager.getConnectedDevice().connectType == USBDeviceManager.ConnectType.NOT) {
            ToastUtil.show(getApplicationContext(), getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            finish();
        } else {
            // Any other connect type queries the status directly, with no readiness check.
            queryKeyReplaceStatus();
        }
    }

    private void bindViews() {
        xboxLayoutButton = findViewById(R.id.cb_xbox_key_layout);
        switchLayoutButton = findViewById(R.id.cb_switch_key_layout);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        userView = findViewById(R.id.tv_user);
        userView.setOnClickListener(this::onUserClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onUserClick(View view) {
        // Disabling the view blocks repeated taps from sending overlapping set requests. Both set
        // callbacks enable it again.
        userView.setEnabled(false);
        applyKeyLayout();
    }

    private void queryKeyReplaceStatus() {
        KeyReplaceManager.queryStatus(getApplicationContext(), new DEResponse<KeyReplaceStatus, Exception>() {
            @Override
            public void onSuccessful(KeyReplaceStatus data) {
                LogUtil.i(logTag, "Query key replace status success,key replace status:" + data.getStatus());
                int keyReplaceStatus = data.getStatus();
                runOnUiThread(() -> applyStatus(keyReplaceStatus));
            }

            @Override
            public void onFailed(Exception error) {
                // On failure no button is checked by this code, so the radio buttons keep whatever
                // the layout set.
                LogUtil.w(logTag, "Query key replace status failed,exception:" + error.getMessage());

            }

            private void applyStatus(int status) {
                updateLayoutSelection(status);
            }
        });
    }
    // Statuses 2, 8 and 16 show the Xbox layout, 4 the Switch layout; others change nothing.
    private void updateLayoutSelection(int keyReplaceStatus) {
        switch (keyReplaceStatus) {
            case 2:
            case 8:
            case 16:
                xboxLayoutButton.setChecked(true);
                break;
            case 4:
                switchLayoutButton.setChecked(true);
                break;
        }
    }
    private void applyKeyLayout() {
        // If Xbox is checked, 16 is sent; otherwise 4 is sent, so 4 goes out even when neither
        // button is checked. For example, Xbox checked sends 16, and updateLayoutSelection maps 16
        // back to the Xbox button.
        int keyReplaceStatus = xboxLayoutButton.isChecked()
                ? 16
                : 4;
        setKeyReplaceStatus(keyReplaceStatus);
    }

    private void setKeyReplaceStatus(int keyReplaceStatus) {
        KeyReplaceManager.setStatus(getApplicationContext(), keyReplaceStatus, new DEResponse<KeyReplaceStatus, Exception>() {
            @Override
            public void onSuccessful(KeyReplaceStatus data) {
                LogUtil.i(logTag, "Query key replace status success,key replace status:" + data.getStatus());
                runOnUiThread(
                        () ->showSetupDone(data)
                );
            }

            @Override
            public void onFailed(Exception error) {
                LogUtil.w(logTag, "Query key replace status failed,exception:" + error.getMessage());
                runOnUiThread(
                        this::showSetupFailed
                );
            }

            private void showSetupDone(KeyReplaceStatus status) {
                // The selection follows the status the device returns, not the one requested. A
                // reply of 8 still checks Xbox, and an unlisted value leaves the selection as the
                // user set it.
                updateLayoutSelection(status.getStatus());
                userView.setEnabled(true);
                Toast.makeText(getApplicationContext(), R.string.gtouch_Setup_done, Toast.LENGTH_SHORT).show();
            }

            private void showSetupFailed() {
                // Enabling the view again lets the user retry. The radio selection is left as the
                // user chose it, even though the device was not updated.
                userView.setEnabled(true);
                Toast.makeText(getApplicationContext(), R.string.gtouch_Setup_failed, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
