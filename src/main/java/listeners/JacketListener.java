package listeners;

import android.content.Context;
import android.content.Intent;

import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.entity.OtaVersion;
import cn.dradaria.device.mannager.GattOperationCallback;

import ota.controller.OtaController;

/**
 * The first jacket's commands and calls, as its processor, its client and its presenter take them:
 * the fan, hall and light writes and reads the processor queues, the client's actions, and the
 * presenter's lifecycle, scan and OTA callbacks. Every member does nothing by default; implementers
 * override what they take.
 */
public interface JacketListener {
    // The processor's command set.
    default void fanWriteCmd1() {
    }

    default void fanWriteCmd2() {
    }

    default void fanWriteCmd3() {
    }

    default void fanRead() {
    }

    default void hallWriteCmd1() {
    }

    default void hallWriteCmd3() {
    }

    default void hallWriteCmd2() {
    }

    default void hallRead() {
    }

    default void lightWriteCmd10() {
    }

    default void lightWriteCmd1() {
    }

    default void lightWriteCmd3() {
    }

    default void lightWriteCmd13() {
    }

    default void lightWriteCmd11() {
    }

    default void lightWriteCmd12() {
    }

    default void lightWriteCmd15() {
    }

    default void lightWriteCmd17() {
    }

    default void lightWriteCmd2() {
    }

    default void lightWriteCmd14() {
    }

    default void lightWriteCmd5() {
    }

    default void lightWriteCmd6() {
    }

    default void lightWriteCmd7() {
    }

    default void lightWriteCmd8() {
    }

    default void lightWriteCmd4() {
    }

    default void lightWriteCmd16() {
    }

    default void lightWriteCmd9() {
    }

    default void lightWriteCmd18() {
    }

    default void lightRead() {
    }

    default void softVersionRead() {
    }

    default void handVersionRead() {
    }

    default void queryTemperature() {
    }

    default void sendCommand(String sUUID, String cUUID, byte[] value, boolean isRead) {
    }

    default void connectOta(Device deviceType) {
    }

    default void connectDevice(Device device, GattOperationCallback operationCallback) {
    }

    default void onDeviceOperation(Device device, GattOperationCallback operationCallback) {
    }

    // The client's actions.
    default void enableNotifications() {
    }

    default void setControlEnabled(boolean enabled) {
    }

    default boolean isControlEnabled() {
        return false;
    }

    default void startHeartbeat() {
    }

    default void stopHeartbeat() {
    }

    default void readFirmwareVersion() {
    }

    default void readHardwareVersion() {
    }

    default void readBattery() {
    }

    default void readTemperature() {
    }

    default void bindDevice(Device deviceType, GattOperationCallback callback) {
    }

    default void requestMtu() {
    }

    default void setupTempControl() {
    }

    default void resetDevice() {
    }

    default void startOta() {
    }

    default void close() {
    }

    default void syncSettings() {
    }

    default void open() {
    }

    default void queryState() {
    }

    default void checkStatus() {
    }

    default void pause() {
    }

    default void resume() {
    }

    default void reconnect() {
    }

    default void cancel() {
    }

    default void startUpdate() {
    }

    default void stopUpdate() {
    }

    default void initialize() {
    }

    default void writeCharacteristic(String sUUID, String cUUID, byte[] value, boolean isControlCmd) {
    }

    default void startScanning() {
    }

    default void onDeviceDiscovered(Device deviceType) {
    }

    default void clearCache() {
    }

    default void onConnected() {
    }

    default void onDisconnected() {
    }

    // The presenter's calls.
    default void connectDevice(Device deviceCode) {
    }

    default void queryLight() {
    }

    default void reset2() {
    }

    default void queryHall() {
    }

    default void stopScan3() {
    }

    default void keepFanHigh() {
    }

    default void unregister(Context activity) {
    }

    default void syncData() {
    }

    default void disconnectAll() {
    }

    default void flush() {
    }

    default boolean isSupported() {
        return false;
    }

    default void syncStatus(boolean isSync) {
    }

    default void bindView(OtaController view, boolean isHardware) {
    }

    default void detachView(OtaController view) {
    }

    default void disconnect3() {
    }

    default void onReceive(Context context, Intent intent) {
    }

    default void setFanHigh() {
    }

    default void onInit() {
    }

    default void onResume() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onReset() {
    }

    default void onRefresh() {
    }

    default void onSync() {
    }

    default void onNotify() {
    }

    default void onFinish() {
    }

    default void onBind() {
    }

    default void setFanLow() {
    }

    default void onEnable() {
    }

    default void onDisable() {
    }

    default void onConnect() {
    }

    default void onDisconnect() {
    }

    default void onCancel() {
    }

    default void onSuccess() {
    }

    default void onSuccess(OtaVersion version, String message) {
    }

    default void onError(Throwable error, String message) {
    }

    default void onRedirectProgress(String redirectUrl) {
    }
}
