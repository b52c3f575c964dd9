/*
 * Receives scan output: single results, already-connected system devices, batches and failure
 * codes. BleScanHelper also reports an explicit stop as onScanFailed(0).
 */
package cn.dradaria.device.bluetooth.base.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 蓝牙扫描结果回调
 */
public interface ScanResultListener {
    /**
     * 找到新的蓝牙设备回调
     */
    void onResult(@NonNull ScanResult result);

    /**
     * 系统已连接设备的回调
     */
    void onSystemDevicesFound(@NonNull List<BluetoothDevice> deviceList);

    /**
     * BleScanHelper hands batch entries over one at a time through onResult rather than through
     * this method.
     */
    void onBatchResult(@NonNull List<ScanResult> results);

    /**
     * 扫描失败回调
     */
    void onScanFailed(int errorCode);
}
