package device.control;

import cn.dradaria.device.bluetooth.common.BluetoothPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * The charger's controls (ChargeManager, and ChargePresenterIml in front of it): its switches
 * (enabled, vibration, auto connect), the port and light queries (subscribe when enabled), the
 * version request, the scan of its state, and raw command, data and OTA packet writes.
 */
public interface DeviceControl extends BluetoothPresenter {
    void setEnabled(boolean enabled);

    void setVibration(boolean enabled);

    void setAutoConnect(boolean enabled);

    void queryPort1(boolean enabled);

    void queryPort2(boolean enabled);

    void queryPort3(boolean enabled);

    void queryPort4(boolean enabled);

    void queryLightOnOff(boolean enabled);

    void queryLightMode(boolean enabled);

    void requestVersion();

    void reset();

    void startScan2();

    void stopScan2();

    void sendCommand(@NotNull byte[] value);

    void sendData(@NotNull byte[] value);

    void sendPacket(@NotNull byte[] md5);
}
