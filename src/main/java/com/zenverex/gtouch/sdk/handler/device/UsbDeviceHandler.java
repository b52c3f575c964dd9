/*
 * Implements the same device-handler interface for a USB HID link. Connect hands the UsbDevice
 * from UsbConnectData to UsbUtils and maps its attach and detach events to success and error.
 * Disconnect tells UsbUtils to drop the link and reports success at once. Device info and status
 * are read from USBDeviceManager's current connection state rather than kept here, and callers
 * share one lazily created instance.
 */
package com.zenverex.gtouch.sdk.handler.device;

import android.content.Context;

import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;
import com.zenverex.gtouch.sdk.handler.device.IDeviceHandler;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.usb.UsbHidDevice;
import com.zenverex.gtouch.device.usb.UsbHidDeviceListener;
import com.zenverex.gtouch.device.usb.USBDeviceManager;
import com.zenverex.gtouch.device.usb.UsbUtils;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.DeviceInfo;
import com.zenverex.gtouch.sdk.entity.UsbConnectData;
import com.zenverex.gtouch.sdk.ota.DeviceNameResolver;
import com.zenverex.gwlibrary.log.LogUtil;

/**
 * USB设备处理器
 */
public class UsbDeviceHandler implements IDeviceHandler {

    private static final String TAG = "MyDeviceHandler";
    private static final String TAG_GAMEPAD = "IGamePadHandler";

    private static UsbDeviceHandler instance;

    private UsbDeviceHandler() {
        LogUtil.d(TAG, "MyDeviceHandler ok");
    }

    public static UsbDeviceHandler getInstance() {
        if (instance == null) {
            instance = new UsbDeviceHandler();
        }
        return instance;
    }

    @Override
    public void connect(Context context, final ConnectData data, final DeviceConnectCallback callback) {
        // Data that is not USB data, null included, gets "data err" without touching UsbUtils.
        if (data instanceof UsbConnectData) {
            UsbConnectData bleData = (UsbConnectData) data;
            UsbUtils.getInstance().connectUsb(context, bleData.getUsbDevice(), new UsbHidDeviceListener() {
                @Override
                public void onDeviceAttached(UsbHidDevice device) {
                    // Attach is reported with code 1, the same success code the Bluetooth handler
                    // passes on.
                    callback.onSuccess(1, null);
                }

                @Override
                public void onDeviceDetached(UsbHidDevice device) {
                    LogUtil.d(TAG, "connect onFail " + device.getUsbDevice().getDeviceName());
                    // A detach seen by the listener passed to connectUsb is reported as a failed
                    // connection.
                    callback.onError(-1, "Connection failed");
                }
            });
        } else {
            callback.onError(-1, "data err");
        }
    }

    @Override
    public DeviceInfo getConnectedDeviceInfo() {
        USBDeviceManager.ConnectionState2 _connectionInfo = USBDeviceManager.getConnectionInfo();
        // All three checks must pass: a state exists, it is of USB type and isGcmConnected returns
        // true; otherwise null is returned.
        if (_connectionInfo != null
                && _connectionInfo.connectType == USBDeviceManager.ConnectType.USB
                && _connectionInfo.isGcmConnected()) {
            String deviceName = USBDeviceManager.getConnectionInfo().getProductName();
            String deviceType = USBDeviceManager.getConnectionInfo().getProductNameKey();
            String deviceVer = USBDeviceManager.getConnectionInfo().getStatusInfo().getFirmware();
            // DFU mode is decided from the product name alone.
            boolean isDFU = DeviceNameResolver.isDfuDevice(deviceName);

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceName(deviceName);
            deviceInfo.setDeviceType(deviceType);
            deviceInfo.setDeviceVer(deviceVer);
            deviceInfo.setDFUMode(isDFU);

            return deviceInfo;
        }
        return null;
    }

    @Override
    public DeviceStatusInfo getDeviceStatusInfo() {
        USBDeviceManager.ConnectionState2 _connectionInfo = USBDeviceManager.getConnectionInfo();
        // Returns status whenever a state object exists, even if it is not of USB type or not
        // connected.
        return _connectionInfo != null ? _connectionInfo.getStatusInfo() : null;
    }

    @Override
    public void disconnect(Context context, final ConnectData data, final DeviceConnectCallback callback) {
        LogUtil.d(TAG_GAMEPAD, "disconnect");
        if (data instanceof UsbConnectData) {
            // Success is reported as soon as this call returns, without waiting for any
            // confirmation from UsbUtils.
            UsbUtils.getInstance().disconnect();
            callback.onSuccess(0, null);
        } else {
            callback.onError(-1, "data err");
        }
    }
}
