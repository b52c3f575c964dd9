package device.callback2;

/**
 * A jacket device callback whose members all do nothing by default; listeners override what they
 * use.
 */
public interface SensorCallback extends CompositeDeviceCallback {
    @Override
    default void onConnected(String mac) {
    }

    @Override
    default void onDisconnected(String mac) {
    }

    @Override
    default void hasNewOta(boolean hasNew, String antiCode, String version, int bugsNum, String detailUrl) {
    }

    @Override
    default void onHardwareVersion(String version) {
    }

    @Override
    default void onLightRead(byte[] bytes) {
    }

    @Override
    default void onStatusChange(byte[] bytes) {
    }

    @Override
    default void onHallRead(byte[] bytes) {
    }

    @Override
    default void onTemperature(byte[] bytes) {
    }

    @Override
    default void onFanRead(byte[] bytes) {
    }

    @Override
    default void onSoftwareVersion(String version, boolean isHighMode) {
    }

    @Override
    default void onPushOTASuccess() {
    }

    @Override
    default void onPushOTAFailed() {
    }

    @Override
    default void onPushOTAProgress(int progress) {
    }
}
