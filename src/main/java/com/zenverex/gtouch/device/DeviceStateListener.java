package com.zenverex.gtouch.device;

import androidx.annotation.NonNull;

import device.info.DeviceInfoEntity;

/**
 * Watcher of a pad driver (BLE or USB): the connection status and the device info it reports.
 * Every callback has an empty default, so a watcher overrides only what it needs.
 */
public interface DeviceStateListener {

    default void onConnectionStatusChanged(@NonNull ConnectionStatus status) {
    }

    /** A device's info arrived for the first time. */
    default void onDeviceInfoAttached(@NonNull DeviceInfoEntity info) {
    }

    default void onDeviceInfoChanged(@NonNull DeviceInfoEntity info) {
    }

    /** The device whose info was reported went away. */
    default void onDeviceInfoDetached(@NonNull DeviceInfoEntity info) {
    }
}
