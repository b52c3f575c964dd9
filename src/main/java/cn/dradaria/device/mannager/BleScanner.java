/*
 * Abstract base that holds the collaborators a BLE scanner works with: a refresh callback, a GATT
 * client, scan filters, a receiver listener, a scan callback, a scan controller and a
 * BaseGattCallback config. Every field is nullable and changes only through its setter, and the
 * getters and setters add no checks, so any of them may be null until set. Subclasses supply
 * onDeviceFound and onScanResultReceived, and each one receives a Block<Unit> along with the
 * device or the scan result.
 */
package cn.dradaria.device.mannager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;

import functions.Block;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BleScanner {

    @Nullable
    private RefreshEvent callback;
    @Nullable
    private GattClient gatt;
    @Nullable
    private List<ScanFilter> scanFilters;
    @Nullable
    private BluetoothReceiverListener gattCallback;
    @Nullable
    private ScanCallback2 scanCallback;
    @Nullable
    private ScanController scanner;

    public void setCallback(@Nullable RefreshEvent callback) {
        this.callback = callback;
    }

    /**
     * Protected, so only subclasses and classes in this package can install the GATT client, the
     * scanner and the config, while public callers can set only the callbacks and the filters.
     */
    protected final void setGatt(@Nullable GattClient callback) {
        this.gatt = callback;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getScanFilters.
     */
    public final void setScanFilters(@Nullable List<ScanFilter> list) {
        this.scanFilters = list;
    }

    public void setGattCallback(@Nullable BluetoothReceiverListener callback) {
        this.gattCallback = callback;
    }

    public void setScanCallback(@Nullable ScanCallback2 callback) {
        this.scanCallback = callback;
    }

    protected final void setScanner(@Nullable ScanController scannerObj) {
        this.scanner = scannerObj;
    }

    public abstract void onDeviceFound(@NotNull BluetoothDevice device, @NotNull Block<Unit> block);

    public abstract void onScanResultReceived(@NotNull ScanResult result, @NotNull Block<Unit> block);

    @Nullable
    public RefreshEvent getCallback() {
        return this.callback;
    }

    @Nullable
    protected final GattClient getGatt() {
        return this.gatt;
    }

    @Nullable
    public final List<ScanFilter> getScanFilters() {
        return this.scanFilters;
    }

    @Nullable
    protected final BaseGattCallback getConfig() {
        return this.config;
    }

    protected final void setConfig(@Nullable BaseGattCallback config2) {
        this.config = config2;
    }

    @Nullable
    public BluetoothReceiverListener getGattCallback() {
        return this.gattCallback;
    }

    @Nullable
    public ScanCallback2 getScanCallback() {
        return this.scanCallback;
    }

    @Nullable
    protected final ScanController getScanner() {
        return this.scanner;
    }

    /**
     * Declared after the methods that use it; where a field sits in the class has no effect on
     * getConfig or setConfig.
     */
    @Nullable
    private BaseGattCallback config;
}
