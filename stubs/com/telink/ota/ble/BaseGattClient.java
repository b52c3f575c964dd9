// Stand-in for the Telink OTA library's GATT client base (library not served). Connects with
// BluetoothDevice.connectGatt, runs queued Commands one at a time on the BluetoothGatt, and hands
// connection, discovery, notification and MTU events to the subclass hooks.
package com.telink.ota.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseGattClient extends BluetoothGattCallback {
    protected final Context context;
    protected final AtomicBoolean isConnected = new AtomicBoolean(false);
    protected final Map<String, Object> notificationMap = new ConcurrentHashMap<>();
    protected List<BluetoothGattService> services;
    protected BluetoothGatt gatt;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private Object[] current;

    public BaseGattClient(Context context) {
        this.context = context;
    }

    public void connect(BluetoothDevice device) {
        disconnect();
        gatt = device.connectGatt(context, false, this);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
            onClosed();
        }
        isConnected.set(false);
    }

    /** Drops pending commands and registered notifications. */
    public void reset() {
        synchronized (queue) {
            queue.clear();
            current = null;
        }
        notificationMap.clear();
    }

    public boolean discoverServices() {
        return gatt != null && gatt.discoverServices();
    }

    protected String buildKey(UUID serviceUuid, BluetoothGattCharacteristic c) {
        return serviceUuid + "/" + c.getUuid();
    }

    /** Queues the command; callback (may be null) is told when it has run. */
    public void sendCommand(Command.Callback callback, Command command) {
        synchronized (queue) {
            queue.add(new Object[]{callback, command});
            if (current != null) return;
        }
        next();
    }

    private void next() {
        Object[] c;
        synchronized (queue) {
            c = current = queue.poll();
        }
        if (c == null) return;
        Boolean started = run((Command) c[1]);
        if (started == null) done(true);
        else if (!started) done(false);
    }

    private void done(boolean success) {
        Object[] c;
        synchronized (queue) {
            c = current;
            current = null;
        }
        if (c != null && c[0] != null) ((Command.Callback) c[0]).done((Command) c[1], success);
        synchronized (queue) {
            if (current != null) return; // the callback's own command is already in flight
        }
        next();
    }

    /** Starts the command: true when a GATT callback will finish it, null when it is done now, false when it failed. */
    private Boolean run(Command cmd) {
        if (gatt == null) return false;
        BluetoothGattService s = gatt.getService(cmd.serviceUUID);
        BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(cmd.characteristicUUID);
        if (c == null) return false;
        switch (cmd.type) {
            case READ:
                return gatt.readCharacteristic(c);
            case WRITE:
            case WRITE_NO_RESPONSE:
                c.setWriteType(cmd.type == Command.CommandType.WRITE
                        ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                c.setValue(cmd.data);
                return gatt.writeCharacteristic(c);
            case ENABLE_NOTIFY:
                if (!gatt.setCharacteristicNotification(c, true)) return false;
                notificationMap.put(buildKey(cmd.serviceUUID, c), cmd.tag == null ? "" : cmd.tag);
                return null;
            case DISABLE_NOTIFY:
                gatt.setCharacteristicNotification(c, false);
                notificationMap.remove(buildKey(cmd.serviceUUID, c));
                return null;
            case WRITE_DESCRIPTOR:
                BluetoothGattDescriptor d = c.getDescriptor(cmd.descriptorUUID);
                if (d == null) return false;
                d.setValue(cmd.data);
                return gatt.writeDescriptor(d);
            default:
                return false;
        }
    }

    protected void onClosed() {
    }

    protected void onConnectionChanged(int status) {
    }

    protected void onNotify(byte[] data, UUID service, UUID character, Object tag) {
    }

    protected void onServicesDiscovered(List<BluetoothGattService> services) {
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        isConnected.set(newState == BluetoothProfile.STATE_CONNECTED);
        if (!isConnected.get()) reset();
        onConnectionChanged(status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        services = gatt.getServices();
        onServicesDiscovered(services);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
        UUID service = c.getService().getUuid();
        onNotify(c.getValue(), service, c.getUuid(), notificationMap.get(buildKey(service, c)));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        done(status == BluetoothGatt.GATT_SUCCESS);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        done(status == BluetoothGatt.GATT_SUCCESS);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
        done(status == BluetoothGatt.GATT_SUCCESS);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }
}
