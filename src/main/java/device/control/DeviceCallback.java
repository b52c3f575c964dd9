package device.control;

import org.jetbrains.annotations.NotNull;

/**
 * What an OTA presenter hears of its device: a new version property with the device address, an
 * error with the current version, an OTA event and the loss of the connection.
 */
public interface DeviceCallback {
    void onPropertyChanged(@NotNull String version, @NotNull String address);

    void onError2(@NotNull String currVersion);

    default void onOtaEvent() {
    }

    default void onDisconnected() {
    }
}
