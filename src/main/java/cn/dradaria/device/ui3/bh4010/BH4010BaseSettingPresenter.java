package cn.dradaria.device.ui3.bh4010;

import cn.dradaria.baseres.base.BasePresenter;
import cn.dradaria.device.manager3.DeviceEventListener;
import cn.dradaria.device.manager3.DeviceFeatureCallbacks;
import ble.BleCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base presenter for the setting screens; subclasses add only showTitle. The model starts as the
 * constructor argument, may be null, and setModel replaces it without any check.
 */
public abstract class BH4010BaseSettingPresenter implements BasePresenter<DeviceEventListener>, DeviceFeatureCallbacks, BleCallback<DeviceEventListener> {
    @Nullable
    private DeviceEventListener model;

    public BH4010BaseSettingPresenter(@Nullable DeviceEventListener model) {
        this.model = model;
    }

    @Override
    public void onLoad() {
        BasePresenter.super.onLoad();
    }

    @Override
    public void onModelAttached(@Nullable DeviceEventListener model) {
        BasePresenter.super.onModelAttached(model);
    }

    @Nullable
    @Override
    public DeviceEventListener getModel() {
        return model;
    }

    @Override
    public void setModel(@Nullable DeviceEventListener model) {
        this.model = model;
    }

    @Override
    public boolean isReady() {
        return BasePresenter.super.isReady();
    }

    /**
     * Each subclass decides how the title is shown.
     */
    public abstract void showTitle(@NotNull String string);
}
