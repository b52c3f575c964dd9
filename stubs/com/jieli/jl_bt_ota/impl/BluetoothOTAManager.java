// Stand-in for the JieLi jl_bt_ota library's OTA manager (the vendor's OTA core is not served).
// The subclass supplies the link (connect, disconnect, send, connected device and GATT) and feeds
// back connection changes, MTU changes and received data. This plain engine does not speak the
// vendor's RCSP protocol: startOTA sends the configured firmware file to the connected device in
// MTU-sized blocks through sendDataToDevice, reporting start, progress (type 1, 0..100), stop or
// error to the listener.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BluetoothOTAManager {
    /** Error codes of this stand-in (main code 1 = OTA failed). */
    public static final int ERR_DEVICE_NOT_CONNECTED = 0x1001;
    public static final int ERR_FILE_NOT_FOUND = 0x1002;
    public static final int ERR_IO = 0x1003;
    public static final int ERR_SEND_FAILED = 0x1004;
    public static final int ERR_DISCONNECTED = 0x1005;
    public static final int ERR_BUSY = 0x1006;

    private final Context context;
    private final List<BtEventCallback> btEventCallbacks = new CopyOnWriteArrayList<>();
    private BluetoothOTAConfigure configure = new BluetoothOTAConfigure();
    private volatile IUpgradeCallback upgradeCallback;
    private volatile boolean ota;
    private volatile int blockSize;
    private Thread worker;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void configure(BluetoothOTAConfigure configure) {
        if (configure != null) {
            this.configure = configure;
        }
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return configure;
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (callback != null && !btEventCallbacks.contains(callback)) {
            btEventCallbacks.add(callback);
        }
    }

    public void unregisterBluetoothCallback(BtEventCallback callback) {
        btEventCallbacks.remove(callback);
    }

    /** Connection change of the link (0 disconnected, 1 connected, 3 connecting). */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        for (BtEventCallback callback : btEventCallbacks) {
            callback.onConnection(device, status);
        }
        if (status == 0 && ota) {
            fail(ERR_DISCONNECTED, "device disconnected during OTA");
        }
    }

    /** A new MTU of the link; the payload of one block is the MTU less the 3-byte ATT header. */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && mtu > 3) {
            blockSize = mtu - 3;
        }
    }

    /** Data the device sent back; this engine waits for no replies. */
    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
    }

    public boolean isOTA() {
        return ota;
    }

    public void startOTA(IUpgradeCallback callback) {
        if (callback == null) {
            return;
        }
        if (ota) {
            callback.onError(new BaseError(1, ERR_BUSY, "OTA already running"));
            return;
        }
        final BluetoothDevice device = getConnectedDevice();
        if (device == null) {
            callback.onError(new BaseError(1, ERR_DEVICE_NOT_CONNECTED, "device not connected"));
            return;
        }
        String path = configure.getFirmwareFilePath();
        final File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            callback.onError(new BaseError(1, ERR_FILE_NOT_FOUND, "firmware file not found: " + path));
            return;
        }
        upgradeCallback = callback;
        ota = true;
        callback.onStartOTA();
        worker = new Thread(() -> sendFile(device, file), "jl-ota");
        worker.start();
    }

    private void sendFile(BluetoothDevice device, File file) {
        int size = blockSize > 0 ? blockSize : Math.max(1, configure.getMtu());
        long total = file.length();
        long sent = 0;
        int lastPercent = -1;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[size];
            int n;
            while (ota && (n = in.read(buffer)) > 0) {
                byte[] block = new byte[n];
                System.arraycopy(buffer, 0, block, 0, n);
                if (!sendDataToDevice(device, block)) {
                    fail(ERR_SEND_FAILED, "sending firmware data failed");
                    return;
                }
                sent += n;
                int percent = total == 0 ? 100 : (int) (sent * 100 / total);
                IUpgradeCallback callback = upgradeCallback;
                if (percent != lastPercent && callback != null) {
                    lastPercent = percent;
                    callback.onProgress(1, percent);
                }
            }
        } catch (IOException e) {
            fail(ERR_IO, e.getMessage());
            return;
        }
        IUpgradeCallback callback = upgradeCallback;
        if (ota && callback != null) {
            ota = false;
            upgradeCallback = null;
            callback.onStopOTA();
        }
    }

    private void fail(int subCode, String message) {
        IUpgradeCallback callback = upgradeCallback;
        ota = false;
        upgradeCallback = null;
        if (callback != null) {
            callback.onError(new BaseError(1, subCode, message));
        }
    }

    public void cancelOTA() {
        IUpgradeCallback callback = upgradeCallback;
        ota = false;
        upgradeCallback = null;
        if (callback != null) {
            callback.onCancelOTA();
        }
    }

    public void release() {
        ota = false;
        upgradeCallback = null;
        btEventCallbacks.clear();
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract BluetoothDevice getConnectedDevice();

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract void connectBluetoothDevice(BluetoothDevice device);
}
