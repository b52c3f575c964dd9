package device.light2;

import cn.dradaria.device.bluetooth.common.BluetoothPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * Light commands and queries, added to the Bluetooth presenter this interface extends.
 */
public interface LightSettings extends BluetoothPresenter {
    void queryLightColor(boolean z);

    void queryLightMode(boolean z);

    void queryLightSpeed(boolean z);

    void queryLightStrength(boolean z);

    void querySoftVersion(boolean z);

    void sendAcknowledgement(@NotNull byte[] bArr);

    void sendNotification(@NotNull byte[] bArr);

    void sendRequest(@NotNull byte[] bArr);

    void sendResponse(@NotNull byte[] bArr);

    /**
     * Calls queryLightColor with the boolean treated as optional. Bit 0 of i set means z was
     * omitted, so it becomes false. A non-null param throws UnsupportedOperationException.
     * Example: i = 1 calls queryLightColor(false) whatever z is; i = 0 passes z through.
     */
    static void queryLightColor$default(LightSettings obj, boolean z, int i, Object param) {
        if (param != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightColor");
        }
        if ((i & 1) != 0) {
            z = false;
        }
        obj.queryLightColor(z);
    }

    /**
     * Same mask rule as queryLightColor$default: bit 0 of i forces z to false.
     */
    static void queryLightSpeed$default(LightSettings obj, boolean z, int i, Object param) {
        if (param != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightSpeed");
        }
        if ((i & 1) != 0) {
            z = false;
        }
        obj.queryLightSpeed(z);
    }

    static void queryLightStrength$default(LightSettings obj, boolean z, int i, Object param) {
        if (param != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightStrength");
        }
        if ((i & 1) != 0) {
            z = false;
        }
        obj.queryLightStrength(z);
    }

    static void queryLightMode$default(LightSettings obj, boolean z, int i, Object param) {
        if (param != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryLightMode");
        }
        if ((i & 1) != 0) {
            z = false;
        }
        obj.queryLightMode(z);
    }

    static void querySoftVersion$default(LightSettings obj, boolean z, int i, Object param) {
        if (param != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: querySoftVersion");
        }
        if ((i & 1) != 0) {
            z = false;
        }
        obj.querySoftVersion(z);
    }
    
    /**
     * Public static forwarders to the interface's default-argument helpers. Arguments and
     * behaviour are unchanged.
     */
    final class LightSettingsDefaults {
        public static void queryLightColor$default(LightSettings instance, boolean param, int i, Object obj) {
            LightSettings.queryLightColor$default(instance, param, i, obj);
        }
        
        public static void queryLightMode$default(LightSettings instance, boolean param, int i, Object obj) {
            LightSettings.queryLightMode$default(instance, param, i, obj);
        } 
        
        public static void queryLightSpeed$default(LightSettings instance, boolean param, int i, Object obj) {
            LightSettings.queryLightSpeed$default(instance, param, i, obj);
        } 
        
        public static void queryLightStrength$default(LightSettings instance, boolean param, int i, Object obj) {
            LightSettings.queryLightStrength$default(instance, param, i, obj);
        } 
        
        public static void querySoftVersion$default(LightSettings instance, boolean param, int i, Object obj) {
            LightSettings.querySoftVersion$default(instance, param, i, obj);
        }
    }
}
