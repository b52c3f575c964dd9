package device.callback2;

import cn.dradaria.device.bluetooth.base.BleCallbackMarker;

import org.jetbrains.annotations.NotNull;

public interface DeviceCallback extends BleCallbackMarker {
    void onHardwareVersion(@NotNull String version);

    void onLightRead(@NotNull byte[] bytes);

    void onStatusChange(@NotNull byte[] bytes);

    void onHallRead(@NotNull byte[] bytes);

    void onTemperature(@NotNull byte[] bytes);

    void onFanRead(@NotNull byte[] bytes);

    void onSoftwareVersion(@NotNull String version, boolean isHighMode);

    void onPushOTASuccess();

    void onPushOTAFailed();

    void onPushOTAProgress(int progress);

    // Default-argument bridge: bit 2 of the mask means isHighMode was omitted and defaults to false.
    static void onSoftwareVersion$default(DeviceCallback callback, String version, boolean isHighMode, int mask, Object marker) {
        if (marker != null) {
            // A non-null marker signals a super call with default arguments, which this bridge
            // refuses.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSoftwareVersion");
        } else {
            if ((mask & 2) != 0) {
                isHighMode = false;
            }
            callback.onSoftwareVersion(version, isHighMode);
        }
    }

    /**
     * Lets callers pass an explicit mask. For example, invokeSoftwareVersion(cb, "1.0", true, 2,
     * null) delivers isHighMode false. Bits other than 2 are ignored.
     */
    public static final class CallbackBridge {
        public static void invokeSoftwareVersion(DeviceCallback callback, String version, boolean isHighMode, int mask, Object marker) {
            DeviceCallback.onSoftwareVersion$default(callback, version, isHighMode, mask, marker);
        }
    }
}
