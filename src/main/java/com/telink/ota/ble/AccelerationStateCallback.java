/*
 * Wraps the base GATT client and reports connection progress to one StateListener as integer
 * states: 1 when a connect starts, 2 once services are discovered, and 0 when the link drops. A
 * successful connection starts service discovery automatically, so state 2 follows both steps.
 * Notifications and successful MTU changes are forwarded along with this instance, so one listener
 * can serve several clients. enableNotify should run after discovery, because it finds the
 * characteristic in the discovered services before writing its descriptor.
 */
package com.telink.ota.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.List;
import java.util.UUID;

//蓝牙通道绑定框架类
public class AccelerationStateCallback extends BaseGattClient {
    private static final int TYPE_10 = 10;
    private static final int TYPE_11 = 11;
    private static final int TYPE_12 = 12;
    private static final int TYPE_13 = 13;
    private static final int TYPE_14 = 14;

    /**
     * Only one listener is held; while it is null, every state, notify and MTU event is dropped.
     */
    private StateListener listener;

    public interface StateListener {
        void onStateChanged(int state, AccelerationStateCallback asc, int status);

        void onNotify(byte[] data, UUID service, UUID character, AccelerationStateCallback asc);

        void onMtuChanged(int mtu, AccelerationStateCallback asc);
    }

    public AccelerationStateCallback(Context context) {
        super(context);
    }

    /**
     * Scans the services cached by the base class in order and returns null both when nothing has
     * been discovered yet and when no service has the given UUID.
     */
    private BluetoothGattService findService(UUID serviceId) {
        BluetoothGattService service = null;
        if (this.services != null) {
            for (BluetoothGattService s : services) {
                if (s.getUuid().equals(serviceId)) {
                    service = s;
                    break;
                }
            }
        }
        return service;
    }

    @Override
    protected void onClosed() {
        super.onClosed();
    }

    @Override
    protected void onConnectionChanged(int status) {
        super.onConnectionChanged(status);
        // When connected, discovery starts and state 2 arrives later from onServicesDiscovered;
        // only a drop reports state 0, carrying the callback status.
        if (isConnected.get()) {
            //开启服务发现
            discoverServices();
        } else {
            if (this.listener != null) {
                this.listener.onStateChanged(0, this, status);
            }
        }
    }

    @Override
    protected void onNotify(byte[] data, UUID service, UUID character, Object tag) {
        super.onNotify(data, service, character, tag);
        com.telink.ota.util.Logger.log("onNotify: " + com.telink.ota.util.ByteUtils.toHexString(data, ":"));
        if (this.listener != null) {
            this.listener.onNotify(data, service, character, this);
        }
    }

    @Override
    protected void onServicesDiscovered(List<BluetoothGattService> services) {
        super.onServicesDiscovered(services);
        if (this.listener != null) {
            this.listener.onStateChanged(2, this, 0);
        }
    }


    public void release(boolean disconnect) {
        // The listener is cleared before reset and disconnect, so a disconnection callback that
        // follows reaches no listener.
        this.listener = null;
        this.reset();
        if (disconnect)
            this.disconnect();
    }

    public void enableNotify(UUID service, UUID character) {
        Command gatt = Command.newInstance();
        gatt.serviceUUID = service;
        gatt.characteristicUUID = character;
        gatt.type = Command.CommandType.ENABLE_NOTIFY;
        gatt.tag = TYPE_14;

        // The enable-notify command is queued even if the lookup below fails; only the descriptor
        // write depends on finding the characteristic.
        this.sendCommand(null, gatt);

        BluetoothGattService s = this.findService(service);
        if (s == null)
            return;
        BluetoothGattCharacteristic c = s.getCharacteristic(character);
        if (c == null)
            return;

        // write the client characteristic configuration descriptor to turn notifications on
        if (c.getDescriptor(com.telink.ota.ble.GattUuids.CLIENT_CHARACTERISTIC_CONFIG) != null) {
            gatt = Command.newInstance();
            gatt.serviceUUID = service;
            gatt.characteristicUUID = character;
            gatt.descriptorUUID = com.telink.ota.ble.GattUuids.CLIENT_CHARACTERISTIC_CONFIG;
            gatt.type = Command.CommandType.WRITE_DESCRIPTOR;
            // The value 0x0001 is stored low byte first; bit 0 selects notifications, whereas
            // 0x0002 would select indications.
            byte[] value = {(byte) 1, (byte) 0};
            gatt.data = value;
            this.sendCommand(null, gatt);
        }

    }


    public boolean isRegistered(BluetoothGattCharacteristic c) {
        // Answers from the inherited notification map, keyed by the parent service UUID and the
        // characteristic, without contacting the device.
        String key = buildKey(c.getService().getUuid(), c);
        return notificationMap.containsKey(key);

    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect(BluetoothDevice device) {
        if (this.listener != null) {
            // State 1 with status -1 is sent before the base connect runs, so the listener hears
            // of the attempt even if it fails at once.
            this.listener.onStateChanged(1, this, -1);
        }
        super.connect(device);
    }


    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        // Status 0 is GATT success, so failed MTU negotiations are not passed to the listener.
        if (status == 0 && this.listener != null) {
            this.listener.onMtuChanged(mtu, this);
        }
    }
}
