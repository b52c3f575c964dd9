package app.bluetooth.screen;

/**
 * Connection and command callback for the monitor: only onConnected must be written; the command
 * and disconnect callbacks do nothing unless overridden.
 */
public interface DeviceCommandListenerV3 extends BleScreenDevice {
    @Override
    default void onCommandNotify(byte[] data) {
    }

    @Override
    default void onCommandWriteOrRead(byte[] data) {
    }

    @Override
    void onConnected(String mac);

    @Override
    default void onDisconnected(String mac) {
    }
}
