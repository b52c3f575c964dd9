package cn.dradaria.device.ui2.common;

import cn.dradaria.baseres.base.BasePresenter;
import cn.dradaria.device.bluetooth.common.BluetoothPresenter;

import app.bluetooth.BluetoothDeviceApi;

import ble.BleCallback;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the device passed in or set later; subclasses decide what reconnect and connectLastAddress do with
 * it.
 */
public abstract class BaseDataHolder implements BasePresenter<BluetoothDeviceApi>, BleCallback<BluetoothDeviceApi>, BluetoothPresenter {
    @Nullable
    private BluetoothDeviceApi data;

    /**
     * data may be null; getView returns whatever was last set.
     */
    public BaseDataHolder(@Nullable BluetoothDeviceApi data) {
        this.data = data;
    }

    public abstract void reconnect();

    /**
     * These overrides only forward to the BasePresenter defaults.
     */
    @Override
    public void detach() {
        BasePresenter.super.detach();
    }

    @Override
    public void attach(@Nullable BluetoothDeviceApi device) {
        BasePresenter.super.attach(device);
    }

    @Override
    @Nullable
    public BluetoothDeviceApi getView() {
        return this.data;
    }

    @Override
    public void setView(@Nullable BluetoothDeviceApi data) {
        this.data = data;
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }

    public abstract void connectLastAddress();

    /**
     * Releases what initialize set up for this activity.
     */
    public abstract void detach(@NotNull Context activity);
}
