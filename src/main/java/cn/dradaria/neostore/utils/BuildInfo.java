/*
 * Reads device brand, manufacturer and model from android.os.Build. Each null field is replaced by
 * an empty string, so the @NotNull contract holds on every device.
 */
package cn.dradaria.neostore.utils;

import android.os.Build;

import org.jetbrains.annotations.NotNull;

/**
 * <p/>
 * Description build相关信息
 */
public final class BuildInfo {
    @NotNull
    public static final String getBrand() {
        String brand = Build.BRAND;
        return brand != null ? brand : "";
    }

    @NotNull
    public static final String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null ? manufacturer : "";
    }

    @NotNull
    public static final String getModel() {
        String model = Build.MODEL;
        return model != null ? model : "";
    }
}
