/*
 * Bridges the SDK device-handler interface to a BLE link. Connect and disconnect pass the
 * BluetoothConnectData address to BluetoothLeService.connectOrDisconnect with a true or false
 * flag, then translate that service's callback into DeviceConnectCallback results, using -1 as the
 * error code on every failure path. The two query methods keep no state of their own and read the
 * current link from BTDeviceManager, so they report whatever connection that manager holds. All
 * callers share one lazily created instance.
 */
package com.zenverex.gtouch.sdk.handler.device;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;
import com.zenverex.gtouch.sdk.handler.device.IDeviceHandler;

import com.zenverex.gtouch.device.bluetooth.ble.BluetoothLeService;
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.entity.BluetoothConnectData;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.DeviceInfo;
import com.zenverex.gtouch.sdk.ota.DeviceNameResolver;
import com.zenverex.gtouch.sdk.util.PermissionUtil;
import com.zenverex.gwlibrary.log.LogUtil;

import com.zenverex.gtouch.device.bluetooth.ble.ConnectCallback;

/**
 * 蓝牙设备处理
 */
public class BluetoothDeviceHandler implements IDeviceHandler {

    private static final String TAG = "BluetoothDeviceHandler";

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static BluetoothDeviceHandler instance;

    private BluetoothDeviceHandler() {
        LogUtil.d(TAG, "BluetoothDeviceHandler ok");
    }

    public static BluetoothDeviceHandler getInstance() {
        if (instance == null) {
            instance = new BluetoothDeviceHandler();
        }
        return instance;
    }

    @Override
    public void connect(Context context, final ConnectData data, final DeviceConnectCallback callback) {
        // Permission is checked before the data type, so a caller without Bluetooth permissions
        // gets "权限不足" even when its data is not Bluetooth data.
        if (!PermissionUtil.hasBluetoothPermissions(context)) {
            callback.onError(-1, "权限不足");
            return;
        }
        if (data instanceof BluetoothConnectData) {
            BluetoothConnectData _data = (BluetoothConnectData) data;
            BluetoothLeService.getInstance(context).connectOrDisconnect(_data.getAddress(), true, new ConnectCallback() {
                @Override
                public void onSuccess(final int code, BluetoothGatt bluetoothGatt) {
                    // Only code 1 counts as connected; any other code delivered through onSuccess
                    // becomes an error with a null message, and the raw code goes only to the log.
                    if (code != 1) {
                        callback.onError(-1, null);
                        LogUtil.d(TAG, "Failed to connect device,code:" + code);
                    } else {
                        try {
                            // Blocks the callback thread for one second, so the caller sees
                            // success about a second after the service reports it; an interrupt
                            // cuts the wait short, but success is still reported.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(code, null);
                    }

                }

                @Override
                public void onFail(final int code, final String error) {
                    LogUtil.d(TAG, "connect onFail " + code + "err" + error);
                    callback.onError(-1, error);
                }
            });
        } else {
            // Any ConnectData that is not Bluetooth data, null included, ends here.
            callback.onError(-1, "data err");
        }
    }

    @Override
    public DeviceInfo getConnectedDeviceInfo() {
        BTDeviceManager.DeviceWrap deviceWrap = BTDeviceManager.getConnectDevice();
        // Null comes back when no device is connected or when the connected device is not of BLE
        // type.
        if (deviceWrap != null && deviceWrap.connectType == BTDeviceManager.ConnectType.BLE) {
            String deviceName = BTDeviceManager.getConnectDevice().getDeviceName();
            String deviceType = BTDeviceManager.getConnectDevice().getDisplayName();
            DeviceStatusInfo statusInfo = BTDeviceManager.getConnectDevice().getDeviceInfo();
            // Without a status report there is no firmware version, so no partial DeviceInfo is
            // built.
            if(statusInfo == null){
                return null;
            }
            String deviceVer = statusInfo.getFirmware();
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
        BTDeviceManager.DeviceWrap deviceWrap = BTDeviceManager.getConnectDevice();
        if (deviceWrap == null) {
            return null;
        }
        // Unlike getConnectedDeviceInfo, this does not check the connection type and returns
        // status for any link the manager holds.
        return deviceWrap.getDeviceInfo();
    }

    @Override
    public void disconnect(Context context, final ConnectData deviceInfo, final DeviceConnectCallback callback) {
        LogUtil.d(TAG, "disconnect");
        if (deviceInfo instanceof BluetoothConnectData) {
            final BluetoothConnectData data = ((BluetoothConnectData) deviceInfo);
            BluetoothLeService.getInstance(context).connectOrDisconnect(data.getAddress(), false, new ConnectCallback() {
                @Override
                public void onSuccess(int code, BluetoothGatt bluetoothGatt) {
                    LogUtil.d(TAG, "disconnect onSuccess " + code);
                    // Success is always reported with code 0, whatever code the service gave.
                    callback.onSuccess(0, null);
                }

                @Override
                public void onFail(int code, String error) {
                    LogUtil.d(TAG, "disconnect callback disconnectvar1:" + code + ",err:" + error);
                    callback.onError(-1, error);
                }
            });
        } else {
            callback.onError(-1, "data err");
        }
    }
}
