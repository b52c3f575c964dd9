package app.bluetooth;

/**
 * Connection and command callback for one device (the callback type of the one-device managers):
 * a ConnectCallback and a ConnectionListener in one, where only onConnected must be written; the
 * command, MTU and disconnect callbacks do nothing unless overridden.
 */
public interface CommandCallback extends BluetoothDeviceApi {
    @Override
    default void onCommandNotify(String mac, String notifyUuid, byte[] value) {
    }

    @Override
    default void onCommandWriteOrRead(String mac, String command, byte[] value) {
    }

    @Override
    default void onMtuChanged(int mtu) {
    }

    @Override
    void onConnected(String mac);

    @Override
    default void onDisconnected(String mac) {
    }
}
