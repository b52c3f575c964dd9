/*
 * Wraps the Bluetooth adapter as a process-wide singleton that runs timed LE scans and passes
 * connection work to the shared BluetoothLeService. There are two scan modes. startScan forwards
 * raw results to a caller's ScanListener. setScanning(true) runs a name-filtered scan that
 * broadcasts each match as an Intent. Both scans are ended by a runnable posted 10 seconds ahead
 * on a named handler. Connect, disconnect and state-listener calls all go to
 * BluetoothLeService.getInstance. loadBondedDevices runs the bonded devices through a name filter
 * that picks the address to connect to.
 */
package com.zenverex.gtouch.device.bluetooth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zenverex.gtouch.device.bluetooth.util.BluetoothConnectionUtil;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.thread.ThreadManager;
import com.zenverex.gtouch.device.bluetooth.ble.BleNotificationCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "MissingPermission"})
public class BleUtils {
    private static final String TAG = "BLEUtils";
    // Runs the delayed stop runnables; it is obtained from ThreadManager under the TAG name.
    private final Handler handler;
    private static BleUtils instance;
    private final android.bluetooth.BluetoothAdapter adapter;
    private final Context context;
    private BluetoothLeService gattClient = null;
    private static final int SCAN_PERIOD_MS = 10000;
    // These are kept as fields so the same Runnable instance posted with postDelayed can later be
    // passed to removeCallbacks; a fresh method reference would be a different object and would
    // not match.
    private final Runnable stopScanRunnable = this::stopScan;
    private final Runnable stopFilterScanRunnable = this::stopFilterScan;

    // This flag is shared by the listener scan (startScan) and the filter scan (setScanning), so
    // only one of them can be marked active at a time.
    private boolean scanning;

    // onScanFailed receives a platform error code, -1 when there is no adapter or scanner, or
    // SCAN_FAILED_ALREADY_STARTED. In this class onScanFinish is called only from stopScan.
    public interface ScanListener {
        void onScanFailed(int errorCode);
        void onScanResult(int callbackType, ScanResult result);
        void onScanFinish();
    }

    private ScanListener listener;

    // Forwards to the listener stored by the latest accepted startScan call. Events are dropped
    // when no listener is set.
    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            if (listener != null) {
                listener.onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (listener != null) {
                listener.onScanResult(callbackType, result);
            }
        }
    };

    // Compares the device name, lowercased, against a fixed substring. For each match it
    // broadcasts an Intent with action ble_find carrying the name, the address and the device
    // itself. Unnamed devices are skipped, and nothing here filters out repeat results for the
    // same device.
    public ScanCallback filterScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();

            if (!TextUtils.isEmpty(device.getName())) {
                String name = device.getName().toLowerCase();
                if (name.contains("gamesir")) {
                    Intent intent = new Intent();
                    intent.putExtra("DEVICE_NAME", device.getName());
                    intent.putExtra("DEVICE_ADDRESS", device.getAddress());
                    intent.putExtra("DEVICE", device);
                    intent.setAction("ble_find");
                    context.sendBroadcast(intent);
                }
            }
        }
    };

    // Target of the filter-scan timeout. A null scanner, as returned when Bluetooth is off, shows
    // up as the caught NullPointerException.
    private void stopFilterScan() {
        scanning = false;
        try {
            adapter.getBluetoothLeScanner().stopScan(filterScanCallback);
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    // Does nothing unless the flag is set, so onScanFinish fires at most once per scan even if
    // called twice. Removing the pending timeout keeps it from cutting a later scan short. It
    // locks on the same object as startScan, so a start and a stop do not interleave.
    public void stopScan() {
        synchronized (leScanCallback) {
            if (scanning) {
                scanning = false;
                handler.removeCallbacks(stopScanRunnable);
                try {
                    adapter.getBluetoothLeScanner().stopScan(leScanCallback);
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
                if (listener != null) {
                    listener.onScanFinish();
                }
            }
        }
    }

    // Creates the single instance from the first caller's context; later calls ignore their
    // context argument.
    public static BleUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (BleUtils.class) {
                if (instance == null) {
                    instance = new BleUtils(context);
                }
            }
        }
        return instance;
    }

    public void connectByAddress(String address) {
        BluetoothLeService.getInstance(context).connect(context, address);
    }

    public void disconnectAddress(String address) {
        BluetoothLeService.getInstance(context).disconnect();
    }

    public Context getContext() {
        return context;
    }

    public void disconnectDevice(BluetoothDevice device) {
        BluetoothLeService.getInstance(context).disconnect();
    }

    // Counts as connected when a connected GATT device's address ends with the given address,
    // which includes an identical address. Returns false for a null device or when the Bluetooth
    // system service is unavailable.
    public boolean isDeviceConnected(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        List<BluetoothDevice> connectedDevices = getConnectedDevices();
        if (connectedDevices == null) {
            return false;
        } else {
            for (BluetoothDevice device1 : connectedDevices) {
                if (device1.getAddress().endsWith(device.getAddress())) {
                    return true;
                }
            }
            return false;
        }
    }

    // Returns null when the system has no Bluetooth service, so callers must check for it.
    public List<BluetoothDevice> getConnectedDevices() {
        BluetoothManager bluetoothService = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothService == null) {
            return null;
        } else {
            return bluetoothService.getConnectedDevices(BluetoothProfile.GATT);
        }
    }

    public void addListener(BleNotificationCallback listener) {
        getGattClient().addStateListener(listener);
    }

    // The constructor already fills gattClient, so this normally returns the cached service.
    public BluetoothLeService getGattClient() {
        if (gattClient == null) {
            initGattClient(context);
        }
        return gattClient;
    }

    private void initGattClient(Context context) {
        if (gattClient == null) {
            gattClient = BluetoothLeService.getInstance(context);
        }
    }

    // A call made while the flag is set is rejected, and the stored listener is not replaced.
    // Otherwise it sets the flag, stores the listener, posts the 10 second stop, and starts the
    // unfiltered scan. If the scanner is null, the flag and the timeout are rolled back and -1 is
    // reported.
    public void startScan(ScanListener listener) {
        if (adapter == null) {
            LogUtil.i(TAG, "scanLeDeviceAndConnect abort mBluetoothAdapter == null");
            if (listener != null) {
                listener.onScanFailed(-1);
            }
        } else {
            synchronized (leScanCallback) {
                if (scanning) {
                    if (listener != null) {
                        listener.onScanFailed(ScanCallback.SCAN_FAILED_ALREADY_STARTED);
                    }
                } else {
                    LogUtil.i(TAG, "scanLeDeviceAndConnect start ble scan");
                    scanning = true;
                    this.listener = listener;
                    handler.postDelayed(stopScanRunnable, 10000);
                    try {
                        adapter.getBluetoothLeScanner().startScan(leScanCallback);
                    } catch (NullPointerException exception) {
                        exception.printStackTrace();
                        scanning = false;
                        handler.removeCallbacks(stopScanRunnable);
                        if (listener != null) {
                            listener.onScanFailed(-1);
                        }
                    }
                }

            }
        }
    }

    public BleUtils(BluetoothAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
        this.handler = ThreadManager.get().getHandler(TAG);
        initGattClient(context);
    }

    private BleUtils(Context context) {
        // Stores the application context, so the singleton keeps no reference to a shorter-lived
        // caller context.
        this(BluetoothAdapter.getDefaultAdapter(), context.getApplicationContext());
    }

    // false stops the filter scan and cancels its timeout. true starts the scan only when the flag
    // is clear, so repeated true calls during a scan are ignored.
    public void setScanning(boolean scanning) {
        if (adapter != null) {
            if (!scanning) {
                // Stop
                this.scanning = false;
                handler.removeCallbacks(stopFilterScanRunnable);
                try {
                    adapter.getBluetoothLeScanner().stopScan(filterScanCallback);
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
            } else {
                if (!this.scanning) {
                    LogUtil.i(TAG, "开始ble搜索");
                    handler.postDelayed(stopFilterScanRunnable, 10000);
                    this.scanning = true;
                    try {
                        adapter.getBluetoothLeScanner().startScan(filterScanCallback);
                    } catch (NullPointerException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    public void connectDevice(BluetoothDevice address) {
        BluetoothLeService.getInstance(context).connect(context, address.getAddress());
    }

    // Runs asynchronously: BluetoothConnectionUtil hands the bonded list to filterPairedDevices,
    // which then issues the connection requests.
    public void loadBondedDevices() {
        BluetoothConnectionUtil classicBluetoothUtil = new BluetoothConnectionUtil(context);
        classicBluetoothUtil.queryDevices(this::filterPairedDevices);
    }

    // Keeps only names that contain a fixed case-sensitive substring or pass
    // HandleStateInfoUtil.matchesGamepadName, then connects to each kept device in list order. A
    // name containing g2, g3, g4 or t1 in any case goes through mapAddress, unless it ends in t1d.
    // For example, a name ending in T1d contains t1 but keeps its own address.
    private void filterPairedDevices(ArrayList<BluetoothDevice> pairedDevices) {
        if(pairedDevices.size()>0){
            for(BluetoothDevice device : pairedDevices){
                String name = device.getName();
                if (name == null) {
                    continue;
                }
                name = name.trim();
                if(!name.contains("Gamesir") && !HandleStateInfoUtil.matchesGamepadName(name)){
                    continue;
                }
                String address = device.getAddress();
                if (!name.toLowerCase().endsWith("t1d") && (name.toLowerCase().contains("g2") || name.toLowerCase().contains("g3") || name.toLowerCase().contains("g4") || name.toLowerCase().contains("t1")
                )) {

                    connectByAddress(mapAddress(address));
                } else {
                    connectByAddress(address);
                }

            }
        }
    }

    // Replaces the first two characters with 86, so a string starting AB: becomes one starting
    // 86:. Input shorter than two characters makes substring throw.
    public String mapAddress(String address){
       return "86"+address.substring(2);
    }

    public void removeListener(BleNotificationCallback listener) {
        getGattClient().removeStateListener(listener);
    }
}
