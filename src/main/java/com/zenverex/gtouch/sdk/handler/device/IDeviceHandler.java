package com.zenverex.gtouch.sdk.handler.device;

import android.content.Context;

import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.DeviceInfo;

/**
 * One transport of the pad (BluetoothDeviceHandler, UsbDeviceHandler): connect, disconnect and
 * what the connected pad reports.
 */
public interface IDeviceHandler {
    void connect(Context context, ConnectData data, DeviceConnectCallback callback);

    void disconnect(Context context, ConnectData data, DeviceConnectCallback callback);

    DeviceInfo getConnectedDeviceInfo();

    DeviceStatusInfo getDeviceStatusInfo();
}
