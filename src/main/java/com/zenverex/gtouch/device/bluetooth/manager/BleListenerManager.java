package com.zenverex.gtouch.device.bluetooth.manager;

import android.bluetooth.BluetoothDevice;

import com.zenverex.gtouch.device.bluetooth.ble.BleNotificationCallback;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The GATT client's listeners: each notification and write status goes to every listener, in the
 * order they were added.
 */
public class BleListenerManager {
    private final List<BleNotificationCallback> listeners = new CopyOnWriteArrayList<>();

    public void addListener(BleNotificationCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BleNotificationCallback listener) {
        listeners.remove(listener);
    }

    public void onBleDataNotification(BluetoothDevice device, UUID serviceUuid, UUID uuid, byte[] data) {
        for (BleNotificationCallback listener : listeners) {
            listener.onBleDataNotification(device, serviceUuid, uuid, data);
        }
    }

    public void onBleWriteStatus(BluetoothDevice device, UUID serviceUuid, UUID uuid, byte[] value, int status) {
        for (BleNotificationCallback listener : listeners) {
            listener.onBleWriteStatus(device, serviceUuid, uuid, value, status);
        }
    }
}
