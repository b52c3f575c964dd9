package cn.dradaria.device.ui.screen;

import cn.dradaria.baseres.base.BasePresenter;

import ble.BleCallback;

import app.bluetooth.screen.BleScreenDevice;

import setting.ScreenSettingCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply reconnect, connectLastAddress and onData; model is null until a device is passed in or set.
 */
public abstract class ScreenSettingPresenter implements BasePresenter<BleScreenDevice>, ScreenSettingCallback, BleCallback<BleScreenDevice> {
    @Nullable
    private BleScreenDevice model;

    //region Constructor
    public ScreenSettingPresenter(@Nullable BleScreenDevice model) {
        this.model = model;
    }
    //endregion

    public abstract void reconnect();

    public abstract void connectLastAddress();

    /**
     * The buffer is never null.
     */
    public abstract void onData(@NotNull byte[] buffer);

    //region Implement BasePresenter<BleScreenDevice>
    // BasePresenter's view is this presenter's model (the screen page).
    @Nullable
    @Override
    public BleScreenDevice getView() {
        return getModel();
    }

    @Override
    public void setView(@Nullable BleScreenDevice view) {
        setModel(view);
    }

    public void reset() {
        detach();
    }

    public void bindModel(@Nullable BleScreenDevice model) {
        attach(model);
    }

    @Nullable
    public BleScreenDevice getModel() {
        return model;
    }

    public void setModel(@Nullable BleScreenDevice model) {
        this.model = model;
    }

    public boolean isSupported() {
        return false;
    }
    //endregion
}
