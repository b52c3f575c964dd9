/*
 * Controls a BLE scan: start, stop or pause it, add or remove ScanCallback2 listeners, clear the
 * gathered results, and supply ScanSettings. Filters can be given as a list through either the set
 * method or the add method.
 */
package cn.dradaria.device.mannager;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScanController {

    void startScan();

    void stopScan();

    void pauseScan();

    void addScanCallback(@Nullable ScanCallback2 callback);

    void clearResults();

    void removeScanCallback(@Nullable ScanCallback2 callback);

    void setScanSettings(@NotNull ScanSettings settings);

    void setScanFilters(@NotNull List<ScanFilter> filters);

    void addScanFilters(@NotNull List<ScanFilter> filters);
}
