package cn.dradaria.device.ui2.jacket2;

import jacketv2.JacketV2Listener;

import cn.dradaria.baseres.base.BasePresenter;

import ble.BleCallback;

import device.callback2.CompositeDeviceCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds a nullable CompositeDeviceCallback target. Subclasses supply the device actions declared
 * abstract below.
 */
public abstract class JacketV2Controller implements BasePresenter<CompositeDeviceCallback>, JacketV2Listener, BleCallback<CompositeDeviceCallback> {
    @Nullable
    private CompositeDeviceCallback target;

    public JacketV2Controller(@Nullable CompositeDeviceCallback target) {
        this.target = target;
    }

    /**
     * Replaces the target outright. Null is accepted, and getView then returns null.
     */
    @Override
    public void setView(@Nullable CompositeDeviceCallback target) {
        this.target = target;
    }

    /**
     * attach, detach and isAttached only forward to the interface defaults, so
     * their behaviour stays the interfaces' own.
     */
    @Override
    public void detach() {
        BasePresenter.super.detach();
    }

    @Override
    public void attach(@Nullable CompositeDeviceCallback compositeDeviceCallback) {
        BasePresenter.super.attach(compositeDeviceCallback);
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }

    @Override
    @Nullable
    public CompositeDeviceCallback getView() {
        return this.target;
    }

    public abstract void sendTestCommands();

    public abstract void forceOtaCheck();

    public abstract void connect(@NotNull String address);

    public abstract void checkOtaUpdate(@NotNull String version, @NotNull String address);

    public abstract void connectNow(@NotNull String address);

    public abstract void connectLastAddress();

    public abstract void writeAutoTempControl(boolean enabled);

    public abstract void reportOtaFailed();

    public abstract void confirmOtaVersion(@NotNull String version);
}
