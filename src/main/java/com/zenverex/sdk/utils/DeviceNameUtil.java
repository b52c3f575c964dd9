package com.zenverex.sdk.utils;

import com.zenverex.sdk.constants.DeviceName;
import com.zenverex.sdk.gcm.GcmProtocol;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Every check reads the device name from GcmProtocol at call time, so the result follows the
 * current device. A null name always gives false.
 */
public final class DeviceNameUtil  {
    @NotNull
    public static final DeviceNameUtil INSTANCE = new DeviceNameUtil();
    private DeviceNameUtil() {
    }

    public final boolean isC3() {
        String str = GcmProtocol.INSTANCE.getMDevName();

        return str != null && StringsKt.startsWith(str, "GameSir-Cyclone 3",true);
    }

    public final boolean isG8PlusMFi() {
        String str = GcmProtocol.INSTANCE.getMDevName();

        return str != null && StringsKt.startsWith(str, DeviceName.Companion.getHANDLE_NAME_GAMESIR_G8_PLUS_MFI(),true);
    }

    public final boolean isG8SE() {
        String str = GcmProtocol.INSTANCE.getMDevName();

        return str != null && StringsKt.startsWith(str, DeviceName.Companion.getHANDLE_NAME_GAMESIR_G8_SE(),true);
    }
    public final boolean isNova2Lite() {
        String str = GcmProtocol.INSTANCE.getMDevName();

        return str != null && StringsKt.startsWith(str, "GameSir-Nova 2 Lite",true);
    }

    public final boolean isNova2Smart() {
        String str = GcmProtocol.INSTANCE.getMDevName();

        return str != null && StringsKt.startsWith(str, "GameSir-Nova 2 Smart",true);
    }

    public final boolean isPocket1() {
        String str = GcmProtocol.INSTANCE.getMDevName();

        return str != null && StringsKt.startsWith(str, "GameSir-Pocket 1",true);
    }


}
