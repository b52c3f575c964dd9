package com.zenverex.gtouch.sdk.handler.device;

import android.content.Context;

import com.zenverex.gtouch.sdk.entity.ConnectData;

/**
 * What the pad's transports report to the device manager (GTouchDeviceManager): Bluetooth on/off,
 * a pad attached or detached, and the GCM channel connected or lost.
 */
public interface DeviceManagerListener {
    void onBluetoothEnableChanged(Context context, boolean enable);

    void onDeviceAttached(Context context, ConnectData connectData);

    void onDeviceDetached(Context context, ConnectData connectData);

    void onDeviceGCMConnected(Context context, ConnectData connectData);

    void onDeviceGCMDisConnected(Context context, ConnectData connectData);
}
