/*
 * Contract for a Bluetooth LE client that registers typed callbacks, connects and disconnects,
 * scans and pairs; isPairing defaults to false for implementations that have no pairing state.
 */
package ble;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface BleCallback<T> {
    // Bit 1 of mask set means the flag argument was omitted and defaults to true.
    static void addBlECallbackDefault(BleCallback bleCallback, Object callback, boolean flag, int mask, Object defaultsHandler) {
        // A non-null last argument is rejected outright, so callers must pass null to reach the
        // registration.
        if (defaultsHandler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addBlECallback");
        }
        if ((mask & 2) != 0) {
            flag = true;
        }
        // Example: mask 2 with flag false still registers with flag true, while mask 0 passes flag
        // through unchanged.
        bleCallback.addBlECallback(callback, flag);
    }

    void addBlECallback(T callback, boolean flag);

    void connect(@NotNull Context context);

    void disconnect();

    void initialize(@NotNull Context context);

    boolean isBusy();

    boolean isConnected();

    default boolean isPairing() {
        return false;
    }

    void removeBleCallback(T callback);

    void startPairing();

    void startScan();

    void stopPairing();

    void stopScan();

    /**
     * Nested holder that forwards its arguments unchanged to the static helper above.
     */
    final class BleCallbackDefaults {
        public static void addBlECallback(BleCallback bleCallback, Object callback, boolean flag, int mask, Object defaultsHandler) {
            BleCallback.addBlECallbackDefault(bleCallback, callback, flag, mask, defaultsHandler);
        }
    }
}
