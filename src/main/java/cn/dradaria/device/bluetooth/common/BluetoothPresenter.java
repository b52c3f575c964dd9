/*
 * Declares the operations for talking to a remote device by service and characteristic id (write,
 * read, notifications, MTU, connection parameters, priority). It also provides static helpers that
 * fill in a default write type before delegating to writeCharacteristic.
 */
package cn.dradaria.device.bluetooth.common;

import org.jetbrains.annotations.NotNull;

public interface BluetoothPresenter {

    /**
     * Sends the command bytes; a set bit 8 in the mask selects the default write type 2.
     */
    static void sendWriteCommandWithDefaults(BluetoothPresenter presenter, String serviceId, String characteristicId, byte[] command, int writeType, int defaultsMask, Object marker) {
        // Any non-null marker aborts with UnsupportedOperationException before anything is sent.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendWriteCommand");
        }
        // Bit 8 of the mask overrides the caller's writeType. For example, mask 8 with writeType 0
        // sends type 2, while mask 0 keeps the caller's value.
        if ((defaultsMask & 8) != 0) {
            writeType = 2;
        }
        presenter.writeCharacteristic(serviceId, characteristicId, command, writeType);
    }

    /**
     * Sends the command bytes with the default write type 2.
     */
    static void writeCharacteristic(BluetoothPresenter presenter, String serviceId, String characteristicId, byte[] command) {
        // Passes writeType 0 with mask 8, so the helper replaces it and the write goes out as type
        // 2.
        sendWriteCommandWithDefaults(presenter, serviceId, characteristicId, command, 0, 8, null);
    }

    /**
     * 发送字节命令
     */
    void writeCharacteristic(@NotNull String serviceId, @NotNull String characteristicId, @NotNull byte[] command, int writeType);

    void readCharacteristic(@NotNull String serviceId, @NotNull String characteristicId);

    void setNotification(@NotNull String serviceId, @NotNull String characteristicId, boolean enable);

    void setMtu(int mtu);

    void setConnectionParams(int min, int max, int latency);

    void requestPriority(int priority);

    final class HandleCommandSenderKt {
        /**
         * Forwards unchanged to the interface helper, so the same mask and marker rules apply.
         */
        public static void sendWriteCommand$default(BluetoothPresenter presenter, String serviceId, String characteristicId, byte[] command, int writeType, int defaultsMask, Object marker) {
            BluetoothPresenter.sendWriteCommandWithDefaults(presenter, serviceId, characteristicId, command, writeType, defaultsMask, marker);
        }
    }
}
