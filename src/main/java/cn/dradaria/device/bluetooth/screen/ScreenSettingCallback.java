package cn.dradaria.device.bluetooth.screen;

import android.content.Context;

import app.bluetooth.screen.BleScreenDevice;

/**
 * A monitor's command path: its processor, its client and its settings presenter each take a
 * command to write. The other members do nothing by default; implementers override what they take.
 */
public interface ScreenSettingCallback {
    void writeCommand(byte[] cmd);

    default void setConnected(boolean connected) {
    }

    default void onLifecycleEvent() {
    }

    default void attachView(BleScreenDevice view, boolean promptNotSupport) {
    }

    default void detachView(BleScreenDevice view) {
    }

    default void detachActivity(Context context) {
    }
}
