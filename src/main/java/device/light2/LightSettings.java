/*
 * Extends BluetoothPresenter with five light queries that each take one boolean, plus four sends
 * of non-null byte arrays. Static helpers call the queries with enable treated as optional. Each
 * helper rejects a non-null marker, uses bit 0 of mask to replace enable with false, then calls
 * the matching instance method. LightSettingsDefaults forwards to those helpers, so they can also
 * be reached through a class.
 */
package device.light2;

import cn.dradaria.device.bluetooth.common.BluetoothPresenter;

import org.jetbrains.annotations.NotNull;

public interface LightSettings extends BluetoothPresenter {
    void queryLightColor(boolean enable);

    void queryLightMode(boolean enable);

    void queryLightSpeed(boolean enable);

    void queryLightStrength(boolean enable);

    void querySoftVersion(boolean enable);

    void sendAcknowledgement(@NotNull byte[] value);

    void sendNotification(@NotNull byte[] value);

    void sendRequest(@NotNull byte[] value);

    void sendResponse(@NotNull byte[] value);

    /**
     * Calls queryLightColor with the boolean treated as optional. Bit 0 of mask set means enable was
     * omitted, so it becomes false. A non-null marker throws UnsupportedOperationException.
     * Example: mask = 1 calls queryLightColor(false) whatever enable is; mask = 0 passes enable through.
     */
    static void queryLightColor$default(LightSettings settings, boolean enable, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightColor");
        }
        if ((mask & 1) != 0) {
            enable = false;
        }
        settings.queryLightColor(enable);
    }

    /**
     * Same mask rule as queryLightColor$default: bit 0 of mask forces enable to false.
     */
    static void queryLightSpeed$default(LightSettings settings, boolean enable, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightSpeed");
        }
        if ((mask & 1) != 0) {
            enable = false;
        }
        settings.queryLightSpeed(enable);
    }

    /**
     * Same rule for queryLightStrength: mask = 3 still only tests bit 0, so enable becomes false,
     * while mask = 2 passes enable through unchanged.
     */
    static void queryLightStrength$default(LightSettings settings, boolean enable, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightStrength");
        }
        if ((mask & 1) != 0) {
            enable = false;
        }
        settings.queryLightStrength(enable);
    }

    /**
     * For queryLightMode; only bit 0 of mask matters and higher bits are ignored.
     */
    static void queryLightMode$default(LightSettings settings, boolean enable, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightMode");
        }
        if ((mask & 1) != 0) {
            enable = false;
        }
        settings.queryLightMode(enable);
    }

    /**
     * For querySoftVersion; with a null marker and mask 0 this is just querySoftVersion(enable).
     */
    static void querySoftVersion$default(LightSettings settings, boolean enable, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: querySoftVersion");
        }
        if ((mask & 1) != 0) {
            enable = false;
        }
        settings.querySoftVersion(enable);
    }
    
    /**
     * Member classes of an interface are implicitly public and static, so no instance is needed.
     * Each method passes its arguments unchanged to the LightSettings static helper of the same
     * name, marker check included.
     */
    final class LightSettingsDefaults {
        public static void queryLightColor$default(LightSettings instance, boolean enable, int mask, Object marker) {
            LightSettings.queryLightColor$default(instance, enable, mask, marker);
        }
        
        public static void queryLightMode$default(LightSettings instance, boolean enable, int mask, Object marker) {
            LightSettings.queryLightMode$default(instance, enable, mask, marker);
        } 
        
        public static void queryLightSpeed$default(LightSettings instance, boolean enable, int mask, Object marker) {
            LightSettings.queryLightSpeed$default(instance, enable, mask, marker);
        } 
        
        public static void queryLightStrength$default(LightSettings instance, boolean enable, int mask, Object marker) {
            LightSettings.queryLightStrength$default(instance, enable, mask, marker);
        } 
        
        public static void querySoftVersion$default(LightSettings instance, boolean enable, int mask, Object marker) {
            LightSettings.querySoftVersion$default(instance, enable, mask, marker);
        }
    }
}
