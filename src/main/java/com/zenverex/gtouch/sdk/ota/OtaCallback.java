/*
 * Callback through which an OTA upgrader reports its final result, progress, state changes, speed,
 * error codes and text messages.
 */
package com.zenverex.gtouch.sdk.ota;

public interface OtaCallback {
    void onResult(boolean isSuccess);

    void onProgress(float progress);

    void onStateChanged(int state);

    void onSpeed(float speed);

    void onError(int error);

    void onMessage(String message);
}
