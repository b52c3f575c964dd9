/*
 * Contract for a GATT client. It is initialized with a context and a BaseGattCallback, connects by
 * address, then reads, writes, toggles notifications and requests an MTU, addressing each
 * characteristic by service and characteristic UUID strings and giving each operation a delayMs.
 * disconnect and release end use of the client. The static helpers fill in omitted arguments: a
 * set bit in mask replaces that argument with 0 before the call reaches the instance method, and a
 * non-null marker throws UnsupportedOperationException instead. DefaultArgForwarders exposes the
 * same helpers from a nested class.
 */
package cn.dradaria.device.mannager;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GattClient {
    /**
     * connectDefaults passes timeoutMs 0 when the caller leaves the timeout out.
     */
    void connect(@NotNull String address, int timeoutMs);

    void setConnectionCallback(@Nullable RefreshEvent callback);

    void setCallback(@Nullable RefreshEvent callback);

    void setNotify(int delayMs, @NotNull String serviceUuid, @NotNull String characteristicUuid, boolean enable);

    void disconnect(@NotNull String address);

    void writeCharacteristic(int delayMs, @NotNull String serviceUuid, @NotNull String characteristicUuid, @NotNull byte[] data);

    void readCharacteristic(int delayMs, @NotNull String serviceUuid, @NotNull String characteristicUuid);

    /**
     * Unlike writeCharacteristic, this write takes its payload from a FileBackedCodec and reports
     * progress and its result through a GattOperationCallback.
     */
    void writeCharacteristicCallback(int delayMs, @NotNull String serviceUuid, @NotNull String characteristicUuid, @NotNull FileBackedCodec data, @NotNull GattOperationCallback callback);

    void release();

    void requestMtu(int mtu);

    void initialize(@NotNull Context context, @NotNull BaseGattCallback callback);

    // Default-argument bridge: bit 2 of the mask means timeoutMs was omitted
    static void connectDefaults(GattClient client, String address, int timeoutMs, int mask, Object marker) {
        // A non-null marker throws before anything is forwarded. With a null marker, a call with
        // timeoutMs 5000 and mask 2 reaches connect with 0, while mask 0 keeps 5000.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: connect");
        } else {
            if ((mask & 2) != 0) {
                timeoutMs = 0;
            }

            client.connect(address, timeoutMs);
        }
    }

    /**
     * Here the bit with value 1 marks delayMs as omitted. For example, mask 1 with delayMs 300
     * forwards 0 along with the same UUIDs and data, and mask 0 forwards 300. Other mask bits are
     * ignored.
     */
    static void writeCharacteristicDefaults(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, byte[] data, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: writeCharacteristic");
        } else {
            if ((mask & 1) != 0) {
                delayMs = 0;
            }

            client.writeCharacteristic(delayMs, serviceUuid, characteristicUuid, data);
        }
    }

    /**
     * The same mask rule applies here, and the call is forwarded to setNotify with enable passed
     * through unchanged.
     */
    static void changeNotifyDefaults(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, boolean enable, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeNotify");
        } else {
            if ((mask & 1) != 0) {
                delayMs = 0;
            }

            client.setNotify(delayMs, serviceUuid, characteristicUuid, enable);
        }
    }

    /**
     * The same mask rule applies to the codec-backed write, and the data and callback pass through
     * unchanged.
     */
    static void writeCharacteristicCallbackDefaults(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, FileBackedCodec data, GattOperationCallback callback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: writeCharacteristic");
        } else {
            if ((mask & 1) != 0) {
                delayMs = 0;
            }

            client.writeCharacteristicCallback(delayMs, serviceUuid, characteristicUuid, data, callback);
        }
    }

    /**
     * The same mask rule applies to reads; only delayMs can take a default.
     */
    static void readCharacteristicDefaults(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readCharacteristic");
        } else {
            if ((mask & 1) != 0) {
                delayMs = 0;
            }

            client.readCharacteristic(delayMs, serviceUuid, characteristicUuid);
        }
    }

    /**
     * Each forwarder hands its arguments unchanged to the matching static helper, so all default
     * handling stays in those helpers.
     */
    public static final class DefaultArgForwarders {
        public static void forwardChangeNotify(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, boolean enable, int mask, Object marker) {
            GattClient.changeNotifyDefaults(client, delayMs, serviceUuid, characteristicUuid, enable, mask, marker);
        }

        public static void forwardConnect(GattClient client, String address, int timeoutMs, int mask, Object marker) {
            GattClient.connectDefaults(client, address, timeoutMs, mask, marker);
        }

        public static void forwardReadCharacteristic(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, int mask, Object marker) {
            GattClient.readCharacteristicDefaults(client, delayMs, serviceUuid, characteristicUuid, mask, marker);
        }

        public static void forwardWriteCallback(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, FileBackedCodec data, GattOperationCallback callback, int mask, Object marker) {
            GattClient.writeCharacteristicCallbackDefaults(client, delayMs, serviceUuid, characteristicUuid, data, callback, mask, marker);
        }

        public static void forwardWriteCharacteristic(GattClient client, int delayMs, String serviceUuid, String characteristicUuid, byte[] data, int mask, Object marker) {
            GattClient.writeCharacteristicDefaults(client, delayMs, serviceUuid, characteristicUuid, data, mask, marker);
        }
    }
}
