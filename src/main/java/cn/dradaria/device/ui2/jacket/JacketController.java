package cn.dradaria.device.ui2.jacket;

import cn.dradaria.baseres.base.BasePresenter;

import ble.BleCallback;

import listeners.JacketListener;

import ota.controller.OtaController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds a nullable OtaController target. Subclasses supply the device actions declared abstract
 * below.
 */
public abstract class JacketController implements BasePresenter<OtaController>, JacketListener, BleCallback<OtaController> {
    @Nullable
    private OtaController target;

    public JacketController(@Nullable OtaController target) {
        this.target = target;
    }

    /**
     * Replaces the target outright. Null is accepted, and getView then returns null.
     */
    @Override
    public void setView(@Nullable OtaController target) {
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
    public void attach(@Nullable OtaController otaController) {
        BasePresenter.super.attach(otaController);
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }

    @Override
    @Nullable
    public OtaController getView() {
        return this.target;
    }

    public abstract void disconnect2();

    public abstract void connect();

    public abstract void setDeviceName(@NotNull String name);

    public abstract void setPairInfo(@NotNull String pairKey, @NotNull String pairValue);

    public abstract void setStatus(@NotNull String status);

    public abstract void refresh();

    public abstract void setEnabled(boolean enabled);

    public abstract void reset();

    public abstract void setVersion(@NotNull String version);
}
