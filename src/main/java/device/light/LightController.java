/*
 * Extends BluetoothPresenter with seven query methods that each take one boolean, and six send
 * methods that each take a non-null byte array. The nested LightQueryForwarder class supplies one
 * static entry point per query method. Each entry point decides the boolean from a bitmask before
 * calling that query method on the given controller. The marker argument must be null, or the
 * entry point throws. Callers reach the controller through these forwarders only when they want
 * the default flag applied.
 */
package device.light;

import cn.dradaria.device.bluetooth.common.BluetoothPresenter;

import org.jetbrains.annotations.NotNull;

public interface LightController extends BluetoothPresenter {
    void queryLightButton(boolean bt);

    void queryLightOnOff(boolean bt);

    void queryLightStrength(boolean bt);

    void queryLightMode(boolean bt);

    void queryLightColor(boolean bt);

    void queryLightSpeed(boolean bt);

    void sendConfigData(@NotNull byte[] data);

    void sendUpdateData(@NotNull byte[] data);

    void sendRequestData(@NotNull byte[] data);

    void sendAckData(@NotNull byte[] data);

    void sendLightData(@NotNull byte[] data);

    void sendStatusData(@NotNull byte[] data);

    void querySoftVersion(boolean b);


    /**
     * Default-argument entry points: bit 1 of the mask replaces the flag with its default, false.
     */
    final class LightQueryForwarder {
        /**
         * Worked example: forwardQueryLightButton(c, true, 1, null) computes 1 & 1 = 1, replaces
         * true with false, and calls c.queryLightButton(false). With mask 0 or 2 the AND gives 0,
         * and true is passed through unchanged.
         */
        public static void forwardQueryLightButton(LightController controller, boolean send, int mask, Object markerObject) {
            // Any non-null marker throws before the controller is touched, so no query is issued.
            if (markerObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightButton");
            } else {
                // Only the value-1 bit is tested, and any other bits in the mask are ignored.
                if ((mask & 1) != 0) {
                    send = false;
                }
                controller.queryLightButton(send);
            }
        }

        /**
         * Same mask and marker rules as forwardQueryLightButton, applied to queryLightColor.
         */
        public static void forwardQueryLightColor(LightController controller, boolean send, int mask, Object markerObject) {
            if (markerObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightColor");
            } else {
                if ((mask & 1) != 0) {
                    send = false;
                }
                controller.queryLightColor(send);
            }
        }

        /**
         * Same mask and marker rules, applied to queryLightMode.
         */
        public static void forwardQueryLightMode(LightController controller, boolean send, int mask, Object markerObject) {
            if (markerObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightMode");
            } else {
                if ((mask & 1) != 0) {
                    send = false;
                }
                controller.queryLightMode(send);
            }
        }

        /**
         * Same mask and marker rules, applied to queryLightOnOff.
         */
        public static void forwardQueryLightOnOff(LightController controller, boolean send, int mask, Object markerObject) {
            if (markerObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightOnOff");
            } else {
                if ((mask & 1) != 0) {
                    send = false;
                }
                controller.queryLightOnOff(send);
            }
        }

        /**
         * Same mask and marker rules, applied to queryLightSpeed.
         */
        public static void forwardQueryLightSpeed(LightController controller, boolean send, int mask, Object markerObject) {
            if (markerObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightSpeed");
            } else {
                if ((mask & 1) != 0) {
                    send = false;
                }
                controller.queryLightSpeed(send);
            }
        }

        /**
         * Same mask and marker rules, applied to queryLightStrength.
         */
        public static void forwardQueryLightStrength(LightController controller, boolean send, int mask, Object markerObject) {
            if (markerObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightStrength");
            } else {
                if ((mask & 1) != 0) {
                    send = false;
                }
                controller.queryLightStrength(send);
            }
        }

        /**
         * Same mask and marker rules, applied to querySoftVersion.
         */
        public static void forwardQuerySoftVersion(LightController controller, boolean send, int mask, Object markerObject) {
            if (markerObject != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: querySoftVersion");
            } else {
                if ((mask & 1) != 0) {
                    send = false;
                }
                controller.querySoftVersion(send);
            }
        }

    }
}
