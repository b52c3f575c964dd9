/*
 * Abstract base presenter for BH4010 settings screens that holds one nullable DeviceEventListener
 * as its view and receives device-feature and BLE callbacks through the interfaces it implements.
 * getView and setView read and write that single field, while attach, detach and isAttached fall
 * through to BasePresenter's default methods; subclasses add showTitle.
 */
package cn.dradaria.device.ui3.bh4010;

import cn.dradaria.baseres.base.BasePresenter;
import cn.dradaria.device.manager3.DeviceEventListener;
import cn.dradaria.device.manager3.DeviceFeatureCallbacks;
import ble.BleCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BH4010BaseSettingPresenter implements BasePresenter<DeviceEventListener>, DeviceFeatureCallbacks, BleCallback<DeviceEventListener> {
    /**
     * May be null from construction onward, so callers of getView need a null check.
     */
    @Nullable
    private DeviceEventListener model;

    public BH4010BaseSettingPresenter(@Nullable DeviceEventListener model) {
        this.model = model;
    }

    @Override
    public void detach() {
        BasePresenter.super.detach();
    }

    @Override
    public void attach(@Nullable DeviceEventListener model) {
        BasePresenter.super.attach(model);
    }

    @Nullable
    @Override
    public DeviceEventListener getView() {
        return model;
    }

    @Override
    public void setView(@Nullable DeviceEventListener model) {
        this.model = model;
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }

    public abstract void showTitle(@NotNull String string);
}
