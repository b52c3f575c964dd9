package ble;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A screen of the BH4028 (Jieli) headset as its manager calls it: the connection, the discovered
 * services, the device's custom command, device, TWS, firmware and battery reports, and the OTA
 * check. Every member does nothing by default; screens override what they show.
 */
public interface BleListener extends BluetoothService {
    @Override
    default void onConnected(@NotNull String address) {
    }

    @Override
    default void onDisconnected(@NotNull String address) {
    }

    default void onServicesDiscoveredSuccess() {
    }

    default void onCustomCmdInfo(@NotNull byte[] value) {
    }

    default void onDeviceInfo(@NotNull byte[] value) {
    }

    default void onTWSInfo(@NotNull byte[] value) {
    }

    default void onFirmwareInfo(@NotNull byte[] value) {
    }

    default void onBatteryInfo(@NotNull byte[] value) {
    }

    default void hasNewOta(boolean hasUpgrade, @NotNull String newVersionId, @NotNull String newVersionName,
                           int newVersionCode, @Nullable String sortDesc) {
    }
}
