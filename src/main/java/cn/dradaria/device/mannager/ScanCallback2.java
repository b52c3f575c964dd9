/*
 * Listener for BLE scanning that gets one call per ScanResult, an int code when the scan fails,
 * and a list of found devices.
 */
package cn.dradaria.device.mannager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ScanCallback2 {
    void onScanResult(@NotNull ScanResult result);

    void onScanFailed(int errorCode);

    void onDevicesFound(@NotNull List<BluetoothDevice> devices);
}
