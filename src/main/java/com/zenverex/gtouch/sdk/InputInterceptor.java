/*
 * Bridges gamepad connection events into GTouchDeviceManager. The constructor builds an intent
 * filter for USB attach and detach, Bluetooth ACL connect and disconnect, and adapter state
 * changes. It also creates the broadcast receiver and hands the listener to the manager. onCreate
 * initializes GcmSdk, scans for gamepads already connected over Bluetooth and USB, then registers
 * the receiver so later changes arrive through the HidEventListener callbacks. onDestroy
 * disconnects, releases GcmSdk and unregisters the receiver. Both the startup scan and the
 * callbacks turn each device into ConnectData through ConnectDataFactory before passing it to the
 * manager singleton.
 */
package com.zenverex.gtouch.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zenverex.gtouch.sdk.handler.device.HidEventListener;

import com.zenverex.gtouch.device.bluetooth.util.BluetoothConnectionUtil;
import com.zenverex.gtouch.device.gcm.GcmSdk;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.ConnectDataFactory;
import com.zenverex.gtouch.sdk.receiver.HandlerBroadcastReceiver;
import com.zenverex.gwlibrary.log.LogUtil;

public class InputInterceptor implements HidEventListener {
    private static final String TAG = InputInterceptor.class.getSimpleName();
    /**
     * Null between unRegisterReceiver and the next registerReceiver; a null field makes
     * unRegisterReceiver do nothing, so a repeated onDestroy does not unregister twice.
     */
    private HandlerBroadcastReceiver handlerBroadcastReceiver;
    private IGameSirEventListener iGameSirEventListener;
    /**
     * Built once in init and reused on every registration, so the set of watched actions is fixed
     * for the object's lifetime.
     */
    private IntentFilter intentFilter;
    protected Context mContext;

    public InputInterceptor(Context context, IGameSirEventListener iGameSirEventListener) {
        this.mContext = context;
        this.iGameSirEventListener = iGameSirEventListener;
        init();
    }

    private void init() {
        LogUtil.i(TAG, "SDK version:1.5.9");
        intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // The receiver is created here; unRegisterReceiver sets it to null and registerReceiver
        // creates it again.
        handlerBroadcastReceiver = new HandlerBroadcastReceiver(this);

        // The listener goes to the manager singleton; this class stores it but never calls it
        // directly.
        GTouchDeviceManager.getInstance().setIGameSirEventListener(iGameSirEventListener);
    }

    private void registerReceiver() {
        try {
            if (handlerBroadcastReceiver == null) {
                handlerBroadcastReceiver = new HandlerBroadcastReceiver(this);
            }
            // A registration failure is caught and logged, so onCreate still returns normally but
            // no broadcasts will arrive, and the field stays non-null.
            mContext.registerReceiver(handlerBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            LogUtil.e(e.getClass().getName(), e.toString());
        }
    }

    /**
     * Static and global: sets LogUtil's shared flag for every class that logs through it, not only
     * this interceptor.
     */
    public static void setDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    private void unRegisterReceiver() {

        try {
            if (handlerBroadcastReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered; the catch logs it,
                // and because the throw skips the next line, the field is left non-null.
                mContext.unregisterReceiver(handlerBroadcastReceiver);
                handlerBroadcastReceiver = null;
            }
        } catch (Exception e) {
            LogUtil.e(e.getClass().getName(), e.toString());
        }
    }

    private void updateBluetoothDevices() {
        BluetoothConnectionUtil bluetoothConnectionUtil = new BluetoothConnectionUtil(mContext);
        // Matched devices go through onHidConnected, the same path a connect broadcast takes, so
        // startup discovery and live events are handled alike; names that fail checkDeviceName are
        // ignored.
        bluetoothConnectionUtil.getConnectedDevices(bluetoothDevices -> {
            LogUtil.i(TAG, "updateBluetoothDevices size：" + bluetoothDevices);
            for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                if (GamesirUtil.checkDeviceName(bluetoothDevice.getName())) {
                    onHidConnected(bluetoothDevice);
                }
            }
        });

    }

    private void updateDevice() {
        updateBluetoothDevices();
        updateUsbDevice();
    }

    private void updateUsbDevice() {
        try {
            // Only USB devices whose product name passes checkDeviceName are attached, through
            // onUsbAttached; the catch covers exceptions thrown while starting the query.
            UsbUtils.queryDevices(mContext, usbHidDevices -> {
                LogUtil.i(TAG, "onUsbHidDeviceScanCallback USBDeviceManager type:" + USBDeviceManager.getConnectionInfo().connectType);
                for (UsbHidDevice usbHidDevice : usbHidDevices) {
                    LogUtil.i(TAG, "updateInputDeviceList usbHidDevice:" + usbHidDevice.getUsbDevice().getProductName());
                    if (GamesirUtil.checkDeviceName(usbHidDevice.getUsbDevice().getProductName())) {
                        onUsbAttached(usbHidDevice.getUsbDevice());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBluetoothEnableChanged(boolean enable) {
        GTouchDeviceManager.getInstance().onBluetoothEnableChanged(mContext,enable);
    }


    //开始使用SDK
    public void onCreate() {
        // GcmSdk gets the context first, then the no-argument init; this order puts its setup
        // before any attach from the scan or the receiver reaches the manager.
        GcmSdk.Companion.getInstance().init(mContext);
        GcmSdk.Companion.getInstance().init();
        updateDevice();
        // Registered after the scan, so devices present at startup come from the scan and later
        // ones come from broadcasts.
        registerReceiver();
    }

    //停止使用SDK
    public void onDestroy() {
        LogUtil.d(TAG, "sdk InputInterceptor onDestroy()");
        GTouchDeviceManager.getInstance().disconnectGCM(mContext);
        GcmSdk.Companion.getInstance().release();
        unRegisterReceiver();
    }

    @Override
    public void onHidConnected(BluetoothDevice bluetoothDevice) {
        // Bluetooth and USB attaches both end in onDeviceAttached; only the ConnectDataFactory
        // overload differs.
        ConnectData connectData = ConnectDataFactory.factory(bluetoothDevice);
        GTouchDeviceManager.getInstance().onDeviceAttached(mContext,connectData);
    }

    @Override
    public void onHidDisConnected(BluetoothDevice bluetoothDevice) {
        ConnectData connectData = ConnectDataFactory.factory(bluetoothDevice);
        GTouchDeviceManager.getInstance().onDeviceDetached(mContext,connectData);
    }


    @Override
    public void onUsbAttached(UsbDevice usbDevice) {
        LogUtil.i(TAG, "onUsbAttached device name:" + usbDevice.getProductName());
        ConnectData connectData = ConnectDataFactory.factory(usbDevice);
        GTouchDeviceManager.getInstance().onDeviceAttached(mContext,connectData);
    }

    @Override
    public void onUsbDetached(UsbDevice usbDevice) {
        // A null device only skips the log line; ConnectDataFactory still receives it, and the
        // detach is still forwarded.
        if (usbDevice != null) {
            LogUtil.i(TAG, "onUsbDetached device name:" + usbDevice.getProductName());
        }
        ConnectData connectData = ConnectDataFactory.factory(usbDevice);
        GTouchDeviceManager.getInstance().onDeviceDetached(mContext,connectData);
    }

}
