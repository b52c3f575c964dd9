package cn.dradaria.device.bluetooth.base;

import ble.BluetoothService;

/**
 * Callbacks of a BLE device (connection, OTA, fan, light, hall, temperature data), as a screen
 * registered with its manager hears them. Every member does nothing by default; listeners override
 * what they use.
 */
public interface DeviceListenerV2 extends BluetoothService {
    default void hasNewOta(boolean hasNew, String version, String description, int size, String md5) {
    }

    default void onConnected(String address) {
    }

    default void onDisconnected(String address) {
    }

    default void onAutoTemp(int temperature) {
    }

    default void onFanLevelRead(byte[] data) {
    }

    default void onFanLimit(int limit) {
    }

    default void onFanPower(int power) {
    }

    default void onFanRead(byte[] data) {
    }

    default void onFanSpeed(int speed) {
    }

    default void onHallRead(byte[] data) {
    }

    default void onHardwareVersion(String version) {
    }

    default void onLightRead(byte[] data) {
    }

    default void onLightSpeed(byte[] data) {
    }

    default void onNotifyTemperatureWarning(byte[] data) {
    }

    default void onOutputHasLoad(byte[] data) {
    }

    default void onOverclockingModeRead(byte[] data) {
    }

    default void onPushOTAFailed() {
    }

    default void onPushOTAProgress(int progress) {
    }

    default void onPushOTASuccess() {
    }

    default void onReadTemperatureWarning(byte[] data) {
    }

    default void onSoftwareVersion(String version, boolean flag) {
    }

    default void onStatusChange(byte[] data) {
    }

    default void onTemperature(byte[] data) {
    }
}
