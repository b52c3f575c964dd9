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

    public abstract void sendTestCommands();

    public abstract void forceOtaCheck();

    public abstract void connect(@NotNull String address);

    public abstract void checkOtaUpdate(@NotNull String version, @NotNull String address);

    public abstract void connectNow(@NotNull String address);

    public abstract void connectLastAddress();

    public abstract void writeAutoTempControl(boolean enabled);

    public abstract void reportOtaFailed();

    public abstract void confirmOtaVersion(@NotNull String version);

    /**
     * Writes the light of this mode (1..3), colour mode (1 all colours, 2 one colour) and colour
     * index to the jacket and returns its light value; -1 when the jacket has no such light.
     */
    public abstract int lightValueOf(int mode, int colorMode, int color);

    /**
     * Turns the jacket's light off and returns the off light value.
     */
    public abstract int offLightValue();

    /**
     * Keeps the light page's mode, colour mode and colour for the next time the light goes on.
     */
    public abstract void saveLightSettings(int mode, int colorMode, int color);

    /**
     * The jacket's hall: auto, always on, off (reported back as hall values 1, 2 and 3).
     */
    public abstract void setHallAuto();

    public abstract void setHallOn();

    public abstract void setHallOff();
}
