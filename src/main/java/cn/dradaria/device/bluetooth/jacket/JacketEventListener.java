package cn.dradaria.device.bluetooth.jacket;

import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.mannager.GattOperationCallback;

/**
 * Callbacks of a jacket's processor and manager: the data a jacket reports, connection and OTA.
 * Every member does nothing by default; listeners override what they use.
 */
public interface JacketEventListener {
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

    default void onDeviceChanged(Device deviceType, GattOperationCallback callback) {
    }
}
