package com.zenverex.jieliota.otasdk.tool.ota.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.jieliota.otasdk.tool.ota.ble.interfaces.BleEventCallback;
import com.zenverex.jieliota.otasdk.tool.ota.ble.model.BleScanInfo;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.uuid.BleUuids;

/**
 * The BLE link of the JieLi OTA: scans, connects one device, turns on the notifications of the OTA
 * service, asks for a larger MTU, writes data and reads the firmware version. GATT operations run
 * one at a time, in the order they were asked for.
 */
@SuppressLint("MissingPermission")
public class BleManager {
    private static final String TAG = "BleManager";
    public static final UUID BLE_UUID_SERVICE = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public static final UUID BLE_UUID_WRITE = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    public static final UUID BLE_UUID_NOTIFICATION = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_INFO_SERVICE = UUID.fromString(BleUuids.DEVICE_INFO_SERVICE_UUID);
    private static final UUID FIRMWARE_REVISION = UUID.fromString(BleUuids.FIRMWARE_REVISION_UUID);
    private static final int REQUEST_MTU = 512;

    public interface DeviceInfoCallback {
        void onFirmware(int version);
    }

    public interface OnWriteDataCallback {
        void onBleResult(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status, byte[] data);
    }

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> operations = new ArrayDeque<>();
    private boolean operationRunning;
    private DeviceInfoCallback deviceInfoCallback;
    private OnWriteDataCallback pendingWriteCallback;
    private BluetoothGatt gatt;
    private BluetoothDevice connectedDevice;
    private boolean ready;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            BleScanInfo info = new BleScanInfo(result.getRssi(), record);
            for (BleEventCallback callback : callbacks) {
                callback.onDiscoveryBle(result.getDevice(), info);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtil.w(TAG, "onScanFailed errorCode:" + errorCode);
            setScanning(false);
        }
    };

    private final Runnable stopScanTask = this::stopLeScan;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            BluetoothDevice device = g.getDevice();
            LogUtil.i(TAG, "onConnectionStateChange status:" + status + ",newState:" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The device counts as connected once its services are known and its
                // notifications are on; until then it is still connecting.
                notifyConnection(device, BluetoothProfile.STATE_CONNECTING);
                if (!g.discoverServices()) {
                    g.disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                g.close();
                synchronized (BleManager.this) {
                    if (gatt == g) {
                        gatt = null;
                        connectedDevice = null;
                    }
                    operations.clear();
                    operationRunning = false;
                }
                notifyConnection(device, BluetoothProfile.STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            BluetoothGattService service = g.getService(BLE_UUID_SERVICE);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(BLE_UUID_NOTIFICATION);
            if (notify == null) {
                LogUtil.w(TAG, "onServicesDiscovered no OTA service");
                g.disconnect();
                return;
            }
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null || !writeDescriptor(g, descriptor)) {
                onLinkReady(g);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            onLinkReady(g);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            for (BleEventCallback callback : callbacks) {
                callback.onBleDataBlockChanged(g.getDevice(), mtu, status);
            }
            nextOperation();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            for (BleEventCallback callback : callbacks) {
                callback.onBleDataNotification(g.getDevice(), characteristic.getService().getUuid(), characteristic.getUuid(), data);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            OnWriteDataCallback callback;
            synchronized (BleManager.this) {
                callback = pendingWriteCallback;
                pendingWriteCallback = null;
            }
            if (callback != null) {
                callback.onBleResult(g.getDevice(), characteristic.getService().getUuid(), characteristic.getUuid(), status, characteristic.getValue());
            }
            nextOperation();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (FIRMWARE_REVISION.equals(characteristic.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                DeviceInfoCallback callback = deviceInfoCallback;
                if (callback != null) {
                    callback.onFirmware(parseVersion(characteristic.getStringValue(0)));
                }
            }
            nextOperation();
        }
    };

    public BleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public void registerBleEventCallback(BleEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterBleEventCallback(BleEventCallback callback) {
        callbacks.remove(callback);
    }

    public void setDeviceInfoCallback(DeviceInfoCallback callback) {
        deviceInfoCallback = callback;
    }

    /** Scans for BLE devices for timeout ms; each result goes to onDiscoveryBle. */
    public boolean startLeScan(long timeout) {
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            LogUtil.w(TAG, "startLeScan abort, Bluetooth is off");
            return false;
        }
        if (scanning) {
            scanner.stopScan(scanCallback);
        }
        handler.removeCallbacks(stopScanTask);
        scanner.startScan(scanCallback);
        setScanning(true);
        handler.postDelayed(stopScanTask, timeout);
        return true;
    }

    public void stopLeScan() {
        handler.removeCallbacks(stopScanTask);
        if (!scanning) {
            return;
        }
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        setScanning(false);
    }

    private void setScanning(boolean start) {
        scanning = start;
        for (BleEventCallback callback : callbacks) {
            callback.onDiscoveryBleChange(start);
        }
    }

    /** Connects the device; a device already connected is disconnected first. */
    public synchronized boolean connectBleDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        stopLeScan();
        if (gatt != null) {
            if (device.equals(gatt.getDevice())) {
                return true;
            }
            gatt.disconnect();
        }
        ready = false;
        connectedDevice = device;
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            connectedDevice = null;
            return false;
        }
        notifyConnection(device, BluetoothProfile.STATE_CONNECTING);
        return true;
    }

    public synchronized void disconnectBleDevice(BluetoothDevice device) {
        if (gatt != null && (device == null || device.equals(gatt.getDevice()))) {
            gatt.disconnect();
        }
    }

    /** The device whose OTA link is up (services found, notifications on), or null. */
    public synchronized BluetoothDevice getConnectedBtDevice() {
        return gatt != null && ready ? connectedDevice : null;
    }

    public synchronized BluetoothGatt getConnectedBtGatt(BluetoothDevice device) {
        if (gatt == null || device == null || !device.equals(gatt.getDevice())) {
            return null;
        }
        return gatt;
    }

    /** Queues a write of data to the characteristic; the callback gets the GATT status. */
    public void writeDataByBleAsync(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data, OnWriteDataCallback callback) {
        BluetoothGatt g = getConnectedBtGatt(device);
        BluetoothGattService service = g == null ? null : g.getService(serviceUuid);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            if (callback != null) {
                callback.onBleResult(device, serviceUuid, characteristicUuid, BluetoothGatt.GATT_FAILURE, data);
            }
            return;
        }
        enqueue(() -> {
            synchronized (BleManager.this) {
                pendingWriteCallback = callback;
            }
            characteristic.setValue(data);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            if (!g.writeCharacteristic(characteristic)) {
                synchronized (BleManager.this) {
                    pendingWriteCallback = null;
                }
                if (callback != null) {
                    callback.onBleResult(device, serviceUuid, characteristicUuid, BluetoothGatt.GATT_FAILURE, data);
                }
                nextOperation();
            }
        });
    }

    /**
     * Reads the Firmware Revision of the Device Information service; the number is handed to the
     * DeviceInfoCallback. Returns false when the device has no such characteristic.
     */
    public boolean readFirmwareVersion() {
        BluetoothGatt g = getConnectedBtGatt(getConnectedBtDevice());
        BluetoothGattService service = g == null ? null : g.getService(DEVICE_INFO_SERVICE);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(FIRMWARE_REVISION);
        if (characteristic == null) {
            return false;
        }
        enqueue(() -> {
            if (!g.readCharacteristic(characteristic)) {
                nextOperation();
            }
        });
        return true;
    }

    public void destroy() {
        stopLeScan();
        synchronized (this) {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
            connectedDevice = null;
            ready = false;
            operations.clear();
            operationRunning = false;
        }
        callbacks.clear();
        deviceInfoCallback = null;
    }

    private void onLinkReady(BluetoothGatt g) {
        synchronized (this) {
            if (gatt != g) {
                return;
            }
            ready = true;
        }
        notifyConnection(g.getDevice(), BluetoothProfile.STATE_CONNECTED);
        enqueue(() -> {
            if (!g.requestMtu(REQUEST_MTU)) {
                nextOperation();
            }
        });
    }

    private boolean writeDescriptor(BluetoothGatt g, BluetoothGattDescriptor descriptor) {
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return g.writeDescriptor(descriptor);
    }

    private void notifyConnection(BluetoothDevice device, int status) {
        if (status == BluetoothProfile.STATE_DISCONNECTED) {
            synchronized (this) {
                ready = false;
            }
        }
        for (BleEventCallback callback : callbacks) {
            callback.onBleConnection(device, status);
        }
    }

    private void enqueue(Runnable operation) {
        boolean runNow;
        synchronized (this) {
            operations.add(operation);
            runNow = !operationRunning;
            if (runNow) {
                operationRunning = true;
            }
        }
        if (runNow) {
            runNext();
        }
    }

    private void nextOperation() {
        synchronized (this) {
            operationRunning = !operations.isEmpty();
        }
        runNext();
    }

    private void runNext() {
        Runnable next;
        synchronized (this) {
            next = operations.poll();
            if (next == null) {
                operationRunning = false;
                return;
            }
        }
        next.run();
    }

    private static int parseVersion(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
