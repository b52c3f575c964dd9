package com.zenverex.gtouch.sdk.handler.gtouch;

import android.content.Context;

import com.zenverex.gtouch.sdk.entity.GamePkgInfo;
import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;

/**
 * What GTouchHandlerInstance asks of a GTouch handler for a connected pad of link type T: game
 * state, connect, touch-mode support, config file, touch on/off, rotation and the overlay windows.
 */
public interface GTouchHandler<T> {
    void onGameStateChanged(GamePkgInfo phoneInfo, DeviceConnectCallback callback);

    void onConnect(T data, DeviceConnectCallback callback);

    void isSupportTPMode(T info, GamePkgInfo phoneInfo, DeviceConnectCallback callback);

    void applyConfigFile(T info, GamePkgInfo phoneInfo, String filePath, DeviceConnectCallback callback);

    void enableTouchEvent(GamePkgInfo phoneInfo, boolean isEnable, DeviceConnectCallback callback);

    void sendRotation(GamePkgInfo phoneInfo, DeviceConnectCallback callback);

    void showUI(GamePkgInfo phoneInfo, Context context, boolean show, int type, DeviceConnectCallback callback);
}
