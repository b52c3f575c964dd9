/*
 * Runs a Bluetooth LE scan and forwards its output to one ScanResultListener at a time. startScan
 * stores the listener and either scans at once or polls on a main-thread handler until the adapter
 * exposes an LE scanner; doScan then starts the platform scan and posts a lookup of
 * system-connected devices. Platform results pass the overridable filterResult hook before
 * reaching the listener, and system devices pass filterSystemDevice. The scanning flag and the
 * callback field are shared by every path: stopScan and a scan failure clear the listener and drop
 * all pending handler work.
 */
package cn.dradaria.device.bluetooth.base.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.dradaria.device.utils.BluetoothReflectKt;
import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.device.bluetooth.ble.scan.ScanStateController;
import cn.dradaria.device.utils.BluetoothUtils2;
import cn.dradaria.externdevice.util.PermissionHelper;
import cn.dradaria.neostore.ContextHolder;

import java.util.ArrayList;
import java.util.List;

public class BleScanHelper implements ScanStateController {

    protected static final String TAG = "BLEScanHelper";

    /**
     * Raised before the platform scan starts and lowered by stopScan, by a missing scan permission
     * or by setScanEnabled(false); doScan refuses to run while it is true.
     */
    private boolean scanning = false;
    protected ScanSettings scanSettings;
    /**
     * Bound to the main looper, so the polling and system-device runnables run on the main thread;
     * stopScan removes everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * The single active listener; a later startScan replaces it, and it is nulled whenever
     * scanning stops so late results are dropped.
     */
    private ScanResultListener callback;
    /**
     * Passed as is to each platform startScan call made by doScan.
     */
    protected List<ScanFilter> scanFilters = new ArrayList<>();
    /**
     * Used both as the first wait after startScan and as the retry interval of the adapter poll.
     */
    private static final long SCAN_DELAY_MS = 500;

    /**
     * Hook for subclasses; the default keeps every system-connected device.
     */
    protected boolean filterSystemDevice(BluetoothDevice result) {
        return true;
    }

    /**
     * Hook for subclasses; the default passes every result. It is called before the null check in
     * notifyResult, so an override can receive null.
     */
    protected boolean filterResult(ScanResult result) {
        return true;
    }

    private final Runnable systemDevicesRunnable = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {

            List<BluetoothDevice> systemConnectedDeviceList = BluetoothUtils2.getSystemConnectedDevices();
            List<BluetoothDevice> devices = new ArrayList<>();
            for (int i = 0; i < systemConnectedDeviceList.size(); i++) {
                BluetoothDevice device = systemConnectedDeviceList.get(i);
                NeoLog.verbose(TAG, "SystemConnectedDevice " + " name: " + device.getName() + " address: " + device.getAddress());
                if (filterSystemDevice(device)) {
                    devices.add(device);
                }
            }
            NeoLog.verbose(TAG, "SystemConnectedDevice " + " filterDeviceList.size " + devices.size());

            // The listener is told only when at least one device survives the filter.
            if (callback != null && !devices.isEmpty()) {
                callback.onSystemDevicesFound(devices);
            }
        }
    };

    private final Runnable waitForAdapterRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 500 ms until the adapter exposes a scanner, with no retry
            // limit; the loop ends on reaching doScan or when stopScan clears the handler.
            if (bluetoothAdapter.getBluetoothLeScanner() == null) {
                handler.postDelayed(this, SCAN_DELAY_MS);
            } else {
                doScan();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        void notifyResult(ScanResult result) {
            boolean filterResult = filterResult(result);
            NeoLog.verbose(TAG, "notifyScanResult " + callback + " filterResult " + filterResult);
            if(result == null){
                return;
            }
            if (callback != null && filterResult) {
                callback.onResult(result);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            NeoLog.debug(TAG,"onBatchScanResults: size= " + results.size());
            NeoLog.debug(TAG, "callback is " + callback);
            // Empty batches, and batches with no listener, are ignored; each entry goes through
            // notifyResult, so the listener sees them as single onResult calls.
            if (results.isEmpty() || callback == null) return;
            for (int i = 0; i < results.size(); i++) {
                notifyResult(results.get(i));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            // The listener is taken and the field cleared before stopScan, so stopScan does not
            // also send onScanFailed(0); the real error code is delivered once afterwards.
            ScanResultListener listener = callback;
            callback = null;
            stopScan();
            NeoLog.warn(TAG,"onScanFailed error: " + errorCode);
            if (listener != null) {
                listener.onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            NeoLog.debug(TAG, "onScanResult: callbackType=" + callbackType + ",result=" + result);
            notifyResult(result);
        }
    };

    public BleScanHelper() {
        // Null on hardware without Bluetooth; startScan and stopScan check for that.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @SuppressLint("MissingPermission")
    private void doScan() {
        // Prevents starting a second platform scan with the same callback object.
        if (scanning) {
            NeoLog.debug(TAG, "doScan: already scan，return ");
            return;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            NeoLog.warn(TAG, "scanner is null");
            scanning = false;
            return;
        }
        // Raised before defaults and LE enabling so a repeated call returns early; it is lowered
        // again below if scan permission is missing.
        scanning = true;
        if (scanSettings == null) {
            createDefaultSettings();
        }
        // Switches the adapter into LE mode through BluetoothReflectKt when it is not already
        // there.
        if (!BluetoothReflectKt.isLeEnabled(bluetoothAdapter)) {
            NeoLog.info(TAG, "enable le bt ");
            BluetoothReflectKt.enableBle(bluetoothAdapter);
        }
        if (PermissionHelper.isBluetoothScanGranted(ContextHolder.getAppContext())) {
            scanner.startScan(scanFilters, scanSettings, scanCallback);
            // Queued right after the platform scan starts, so system-connected devices are looked
            // up once per scan start, on the main thread.
            handler.post(systemDevicesRunnable);
            NeoLog.debug(TAG, "doScan scan");
        }else{
            NeoLog.error(TAG, "doScan scan, but not scan permission");
            scanning = false;
        }
    }

    /**
     * Used only when no settings were supplied; setScanSettings(null) makes the next doScan fall
     * back here.
     */
    private void createDefaultSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        //固定使用这个模式
        builder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        scanSettings = builder.build();
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean startScan(@NonNull ScanResultListener scanCallback,boolean openBluetooth) {
        // Returns false without storing the listener when the device has no adapter.
        if (bluetoothAdapter == null) {
            NeoLog.warn(TAG,"device does not support bluetooth");
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
           // Without connect permission nothing is stored and the method falls through to return
           // false.
           if(PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())) {
               // With openBluetooth true the adapter is not enabled here; the helper only waits,
               // polling until a scanner is available.
               if(openBluetooth) {
                   this.callback = scanCallback;
                   handler.postDelayed(waitForAdapterRunnable, SCAN_DELAY_MS);
                   NeoLog.debug(TAG,"wait bluetooth open");
                   return true;
               }else {
               // Otherwise enable() is requested; true only means the request was accepted, so the
               // same delayed poll waits for the scanner to appear.
               boolean enabled = bluetoothAdapter.enable();
               if(!enabled) {
                   NeoLog.warn(TAG,"open bluetooth failed");
                   return false;
               }else {
                   this.callback = scanCallback;
                   handler.postDelayed(waitForAdapterRunnable, SCAN_DELAY_MS);
                   NeoLog.debug(TAG,"wait bluetooth open");
                   return true;
               }
                }
           }
           NeoLog.warn(TAG,"open bluetooth failed , on connect permission");
        } else {
            NeoLog.info(TAG,"start scan");
            this.callback = scanCallback;
            // Returns true even when doScan bails out because a scan is running or scan permission
            // is missing.
            doScan();
            return true;
        }

        return false;
    }


    @Override
    public void setScanEnabled(boolean enabled) {
        // Writes the flag directly without touching the platform scan; true makes doScan return
        // early and makes stopScan take the full stop path.
        scanning = enabled;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void stopScan() {
        NeoLog.verbose(TAG, "stop scan"+ Log.getStackTraceString(new Exception("call stopScan")));
        //1.如果还没开始扫描直接return
        if (!scanning) {
            NeoLog.info(TAG,"stopScan:do not scan , return");
            callback = null;
            // Also cancels a pending adapter poll, so stopping during the wait keeps the scan from
            // starting.
            handler.removeCallbacksAndMessages(null);
            return;
        }
        //2.不支持蓝牙时直接return
        if (bluetoothAdapter == null) {
           NeoLog.warn(TAG,"device does not support bluetooth");
            return;
        }

        // Lowered before the platform stop so the next doScan can run even if that stop is skipped
        // or fails.
        scanning = false;
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        // The platform stop is skipped when LE is off or scan permission is missing; the rest of
        // the teardown still runs.
        if (bluetoothLeScanner != null && BluetoothReflectKt.isLeEnabled(bluetoothAdapter)) {
            if(PermissionHelper.isBluetoothScanGranted(ContextHolder.getAppContext())) {
            try {
                // An IllegalStateException from the platform is printed and swallowed so the
                // teardown continues.
                bluetoothLeScanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            }else{
                NeoLog.error(TAG, "stop scan failed , not scan permission");
            }
        }

        // An explicit stop is reported to the listener as onScanFailed with code 0.
        if(callback != null){
            callback.onScanFailed(0);
        }
        callback = null;
        handler.removeCallbacksAndMessages(null);
        NeoLog.info(TAG, "stop scan");
    }

    public void setScanFilters(List<ScanFilter> scanFilters) {
        // Applied when doScan next starts a platform scan.
        this.scanFilters = scanFilters;
    }

    public void setScanSettings(ScanSettings scanSettings) {
        this.scanSettings = scanSettings;
    }

    /**
     * 是否正在扫描
     */
    @Override
    public boolean isScanning() {
        return scanning;
    }

}
