package jacketv2;

import android.content.Context;
import android.content.Intent;

import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.entity.OtaVersion;
import cn.dradaria.device.mannager.GattOperationCallback;

import device.callback2.CompositeDeviceCallback;

/**
 * The second jacket's presenter calls: connecting, refreshing, the screen's lifecycle, the views it
 * serves and the OTA check and download callbacks. Every member does nothing by default;
 * implementers override what they take.
 */
public interface JacketV2Listener {
    default void onDeviceOperation(Device device, GattOperationCallback operationCallback) {
    }

    default void connect(Device deviceCode) {
    }

    default void connectDevice(String address) {
    }

    default void disconnect2() {
    }

    default void refresh2() {
    }

    default void refresh3() {
    }

    default void release() {
    }

    default void clear() {
    }

    default void startAll() {
    }

    default void stopAll() {
    }

    default boolean supportsBackground() {
        return false;
    }

    default void setupView(CompositeDeviceCallback view, boolean force) {
    }

    default void addView(CompositeDeviceCallback view) {
    }

    default void onReceive(Context context, Intent intent) {
    }

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onReset() {
    }

    default void onConnected() {
    }

    default void onDetach(Context activity) {
    }

    default void onFragmentPause() {
    }

    default void onFragmentResume() {
    }

    default void onSuccess() {
    }

    default void onSuccess(OtaVersion version, String message) {
    }

    default void onError(Integer code, String message) {
    }

    default void onError(Throwable error, String message) {
    }

    default void onRedirectProgress(String redirectUrl) {
    }
}
