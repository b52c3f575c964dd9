/*
 * Screen that lets the user switch a USB-connected controller between an Xbox-style and a
 * Switch-style button layout. onCreate registers a USB listener that closes the screen when the
 * connection drops, binds the views, then checks the connection before reading the current layout
 * from the controller. Every reply from X2KeyReplaceCommand is posted back with runOnUiThread
 * before any view is touched. The confirm view is disabled while a save is in flight and
 * re-enabled by both the success and the failure paths.
 */
package com.zenverex.gtouch.sdk.keycustom.x2;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.BaseActivity;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.ota.utils.ToastUtils;
import com.zenverex.gwlibrary.log.LogUtil;

public class X2ProXboxCustomActivity extends BaseActivity {

    private static final String TAG = "X2ProXboxCustomActivity";
    private RadioButton xboxRadio;
    private RadioButton switchRadio;
    private View userView;

    /**
     * The listener is added in onCreate and removed in onDestroy. A connect type of NOT finishes
     * the activity through runOnUiThread, so finish runs on the main thread whichever thread
     * delivers the event.
     */
    USBDeviceManager.Listener usbListener =
            new USBDeviceManager.Listener(X2ProXboxCustomActivity.class.getSimpleName()){
                @Override
                public void onStateChanged(USBDeviceManager.ConnectionState2 connectionInfo) {
                    if(connectionInfo.connectType == USBDeviceManager.ConnectType.NOT){
                        runOnUiThread(()->finishActivity());
                    }
                }

                @Override
                public void onStatusChanged(DeviceStatusInfo deviceStatusInfo) {

                }

                private void finishActivity(){
                    X2ProXboxCustomActivity.this.finish();
                }
            };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.i(TAG, "X2TypeCKeyCustomActivity onCreate");

        setContentView(R.layout.activity_x2proxbox_key_custom);

        // Registered before init, so a disconnect during the initial connect or query still closes
        // the screen.
        registerUsbListener();
        init();
    }

    private void init(){
        bindViews();
        checkDeviceAndLoad();

    }

    private void bindViews(){
        xboxRadio = findViewById(R.id.cb_xbox_key_layout);
        switchRadio = findViewById(R.id.cb_switch_key_layout);
        findViewById(R.id.iv_back).setOnClickListener( view ->onBackClicked(view));
        this.userView = findViewById(R.id.tv_user);
        this.userView.setOnClickListener(view -> onUserClicked(view));
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void onUserClicked(View view){
        // Disabled to block repeat submissions until the save reply arrives; showSuccess and
        // showFailure both enable it again.
        this.userView.setEnabled(false);
        onLayoutChanged();
    }

    private void onLayoutChanged(){
        // Only two values are ever written: LAYOUT_XBOX_16 when the Xbox radio is checked,
        // otherwise LAYOUT_SWITCH, including when neither radio is checked.
        saveKeyReplace(xboxRadio.isChecked()?X2KeyReplaceCommand.LAYOUT_XBOX_16:X2KeyReplaceCommand.LAYOUT_SWITCH);
    }


    private void checkDeviceAndLoad(){

        final USBDeviceManager.ConnectionState2 connectionInfo = USBDeviceManager.getConnectionInfo();
        LogUtil.i(TAG, "onCreate be called connect type:"+ connectionInfo.connectType+" connect name:"
                +connectionInfo.getProductName());
        // For a USB link whose isGcmConnected() is false, connectDevice is asked to open the
        // device first. The layout query then runs only from onDeviceAttached, and a detach
        // finishes the screen.
        if(connectionInfo.connectType == USBDeviceManager.ConnectType.USB &&
                !connectionInfo.isGcmConnected()){
            //强制链接，尝试自动打开设备后重新初始化
            UsbUtils.getInstance().connectDevice(this, USBDeviceManager.getConnectionInfo().usbHidDevice,
                    new UsbHidDeviceListener(){
                        @Override
                        public void onDeviceAttached(UsbHidDevice usbHidDevice) {
                            // Queries only once the device reports attached, so the command is
                            // written to an opened device.
                            reloadKeyLayout(X2ProXboxCustomActivity.this);
                        }

                        @Override
                        public void onDeviceDetached(UsbHidDevice usbHidDevice) {
                            finish();
                        }
                    });

        }else if(USBDeviceManager.getConnectionInfo().connectType == USBDeviceManager.ConnectType.NOT){
            // With no device connected there is nothing to configure, so the screen shows a toast
            // and closes.
            ToastUtils.showToast(getApplicationContext(),
                    getString(R.string.gtouch_str_device_disconnect), Toast.LENGTH_SHORT);
            finish();
        }else{
            // Any other state, such as a USB link that is already GCM-connected, reads the layout
            // directly.
            queryKeyReplaceStatus();
        }
    }


    private void queryKeyReplaceStatus(){
        X2KeyReplaceCommand.queryKeyReplace(getApplicationContext(),
                new DEResponse<KeyReplaceStatus, Exception>() {
                    @Override
                    public void onSuccessful(KeyReplaceStatus keyReplaceStatus) {
                        LogUtil.i(TAG, "Query key replace status success,"+ "key replace status:" +
                                keyReplaceStatus.getStatus());
                        // Copied to a final local so the posted lambda can use it; the radios are
                        // then updated on the UI thread.
                        final int status = keyReplaceStatus.getStatus();
                        runOnUiThread(()->applyLayout(status));
                    }

                    private void applyLayout(int status){
                        applyKeyReplaceStatus(X2ProXboxCustomActivity.this, status);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // A failed query is only logged, and the radios keep whatever selection
                        // they already had.
                        LogUtil.w(TAG, "Query key replace status failed,"+ "exception:" +
                                e.getMessage());
                    }
                });
    }


    /**
     * A static entry point that lets the connectDevice listener rerun the query on this activity.
     */
    static void reloadKeyLayout(X2ProXboxCustomActivity activity){
        activity.queryKeyReplaceStatus();
    }

    static void applyKeyReplaceStatus(X2ProXboxCustomActivity activity,
                                      int keyReplaceStatus){
        activity.updateRadioSelection(keyReplaceStatus);
    }

    /**
     * Maps a status to a radio: 2, 8 or 16 check the Xbox radio and 4 checks the Switch radio. Any
     * other value, such as 0, leaves both radios unchanged.
     */
    private void updateRadioSelection(int keyReplaceStatus){
        if(keyReplaceStatus == X2KeyReplaceCommand.LAYOUT_XBOX
                || keyReplaceStatus == X2KeyReplaceCommand.LAYOUT_XBOX_8
                || keyReplaceStatus == X2KeyReplaceCommand.LAYOUT_XBOX_16){
            xboxRadio.setChecked(true);
        }else if(keyReplaceStatus == X2KeyReplaceCommand.LAYOUT_SWITCH){
            switchRadio.setChecked(true);
        }
    }


    private void saveKeyReplace(int layout){
        X2KeyReplaceCommand.setKeyReplace(getApplicationContext(), layout,
                new DEResponse<KeyReplaceStatus, Exception>() {
                    @Override
                    public void onSuccessful(KeyReplaceStatus keyReplaceStatus) {
                        LogUtil.i(TAG, "Query key replace status success,"+ "key replace status:" +
                                keyReplaceStatus.getStatus());
                        runOnUiThread(()->showSuccess(keyReplaceStatus));

                    }
                    // checkResult only accepts a reply that echoes the layout sent, so the status
                    // applied here equals the requested layout and the radios match the request.
                    private void showSuccess(KeyReplaceStatus keyReplaceStatus){
                        applyKeyReplaceStatus(X2ProXboxCustomActivity.this, keyReplaceStatus.getStatus());
                        getUserView(X2ProXboxCustomActivity.this).setEnabled(true);
                        Toast.makeText(getApplicationContext(), R.string.gtouch_Setup_done,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        LogUtil.w(TAG, "Query key replace status failed,"+ "exception:" +
                                e.getMessage());
                        // Even on a write or read failure, the confirm view is re-enabled and a
                        // failure toast is shown on the UI thread.
                        runOnUiThread(()->showFailure());
                    }
                    private void showFailure(){
                        getUserView(X2ProXboxCustomActivity.this).setEnabled(true);
                        Toast.makeText(getApplicationContext(), R.string.gtouch_Setup_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void registerUsbListener(){
        USBDeviceManager.addListener(this.usbListener);
    }

    private void unregisterUsbListener(){
        USBDeviceManager.removeListener(this.usbListener);
    }

    static String getTag(){
        return TAG;
    }

    static View getUserView(X2ProXboxCustomActivity activity){
        return activity.userView;
    }


    @Override
    protected void onDestroy() {
        // Pairs with registerUsbListener in onCreate, so the listener is removed when this
        // activity is destroyed.
        unregisterUsbListener();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.i(TAG, "X2TypeCKeyCustomActivity onResume");
        super.onResume();
    }
}
