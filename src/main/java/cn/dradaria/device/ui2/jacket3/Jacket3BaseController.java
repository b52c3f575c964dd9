package cn.dradaria.device.ui2.jacket3;

import ble.BleCallback;

import blecommand.BleCommandListener;
import blecommand.BleDataCallback;

import listeners.BleProcessorListener;

import cn.dradaria.baseres.base.BasePresenter;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.mannager.GattOperationCallback;

import connection.ConnectionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for the connection controllers. It holds an optional listener and sends each BLE and
 * presenter callback on to the inherited interface default. Subclasses supply the device work.
 */
public abstract class Jacket3BaseController implements BasePresenter<ConnectionListener>, BleCommandListener, BleCallback<ConnectionListener> {
    @Nullable
    private ConnectionListener target;

    public Jacket3BaseController(@Nullable ConnectionListener listener) {
        this.target = listener;
    }

    @Override
    public void setTarget(@Nullable ConnectionListener t10) {
        this.target = t10;
    }

    @Override
    public void onConnected() {
        BleDataCallback.super.onConnected();
    }

    @Override
    public void detach() {
        BasePresenter.super.detach();
    }

    @Override
    public void connect(@NotNull Device device, @Nullable GattOperationCallback callback) {
        BleProcessorListener.super.connect(device, callback);
    }

    @Override
    public void onDisconnected() {
        BleDataCallback.super.onDisconnected();
    }

    @Override
    public void onDataReceived(@NotNull byte[] data) {
        BleDataCallback.super.onDataReceived(data);
    }

    @Override
    public void onDataWritten(@NotNull byte[] data) {
        BleDataCallback.super.onDataWritten(data);
    }

    @Override
    public void onServicesDiscovered() {
        BleDataCallback.super.onServicesDiscovered();
    }

    /**
     * This class does not assign target here. Only the constructor and setTarget change it.
     */
    @Override
    public void attach(@Nullable ConnectionListener listener) {
        BasePresenter.super.attach(listener);
    }

    @Override
    public void onConnectFailed() {
        BleDataCallback.super.onConnectFailed();
    }

    @Override
    public void onTimeout() {
        BleDataCallback.super.onTimeout();
    }

    @Override
    public boolean isAttached() {
        return BasePresenter.super.isAttached();
    }

    @Override
    @Nullable
    public ConnectionListener getTarget() {
        return this.target;
    }

    /**
     * The methods below have no shared body, so every concrete controller must implement each of
     * them.
     */
    public abstract void setName(@NotNull String name);

    public abstract void start();

    public abstract void stop();

    public abstract void showError(@NotNull String message);

    public abstract void saveSetting(@NotNull String key, @NotNull String value);

    public abstract void showMessage(@NotNull String message);

    public abstract void reset();

    public abstract void setEnabled(boolean enabled);

    public abstract void refresh();
}
