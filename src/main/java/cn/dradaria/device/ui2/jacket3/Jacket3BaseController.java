package cn.dradaria.device.ui2.jacket3;

import ble.BleCallback;

import cn.dradaria.baseres.base.BasePresenter;
import cn.dradaria.device.bluetooth.base.DeviceListenerV2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for the connection controllers. It holds an optional listener (the presenter's view); the
 * BLE work itself is the subclass's.
 */
public abstract class Jacket3BaseController implements BasePresenter<DeviceListenerV2>, BleCallback<DeviceListenerV2> {
    @Nullable
    private DeviceListenerV2 target;

    public Jacket3BaseController(@Nullable DeviceListenerV2 listener) {
        this.target = listener;
    }

    @Override
    public void setView(@Nullable DeviceListenerV2 t10) {
        this.target = t10;
    }

    /**
     * attach, detach and isAttached are the BasePresenter defaults: only the constructor and setView
     * change the target.
     */
    @Override
    @Nullable
    public DeviceListenerV2 getView() {
        return this.target;
    }

    /**
     * The methods below have no shared body, so every concrete controller must implement each of
     * them.
     */
    public abstract void connect(@NotNull String address);

    public abstract void autoConnect();

    public abstract void stop();

    public abstract void reconnect(@NotNull String address);

    public abstract void saveSoftwareVersion(@NotNull String version, @NotNull String address);

    public abstract void confirmOtaVersion(@NotNull String version);

    public abstract void openDebugMode();

    public abstract void writeAutoTempControl(boolean open);

    public abstract void reportOtaFailed();
}
