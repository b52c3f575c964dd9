/*
 * Identifies the connected controller model by prefix-matching the device name that GcmProtocol
 * currently holds. Each check reads that name again on every call and returns false while it is
 * null. Matching ignores letter case, so a name with extra trailing text still matches its model's
 * prefix.
 */
package com.zenverex.sdk.utils;

import com.zenverex.sdk.constants.DeviceName;
import com.zenverex.sdk.gcm.GcmProtocol;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class DeviceNameUtil  {
    @NotNull
    public static final DeviceNameUtil INSTANCE = new DeviceNameUtil();
    private DeviceNameUtil() {
    }

    public final boolean isC3() {
        String devName = GcmProtocol.INSTANCE.getMDevName();

        return devName != null && StringsKt.startsWith(devName, "GameSir-Cyclone 3",true);
    }

    /**
     * Compares against a prefix constant from DeviceName rather than a literal, as isG8SE also
     * does.
     */
    public final boolean isG8PlusMFi() {
        String devName = GcmProtocol.INSTANCE.getMDevName();

        return devName != null && StringsKt.startsWith(devName, DeviceName.Companion.getHANDLE_NAME_GAMESIR_G8_PLUS_MFI(),true);
    }

    public final boolean isG8SE() {
        String devName = GcmProtocol.INSTANCE.getMDevName();

        return devName != null && StringsKt.startsWith(devName, DeviceName.Companion.getHANDLE_NAME_GAMESIR_G8_SE(),true);
    }
    /**
     * The Lite and Smart prefixes differ after their shared part, so a name matches at most one of
     * these two checks.
     */
    public final boolean isNova2Lite() {
        String devName = GcmProtocol.INSTANCE.getMDevName();

        return devName != null && StringsKt.startsWith(devName, "GameSir-Nova 2 Lite",true);
    }

    public final boolean isNova2Smart() {
        String devName = GcmProtocol.INSTANCE.getMDevName();

        return devName != null && StringsKt.startsWith(devName, "GameSir-Nova 2 Smart",true);
    }

    public final boolean isPocket1() {
        String devName = GcmProtocol.INSTANCE.getMDevName();

        return devName != null && StringsKt.startsWith(devName, "GameSir-Pocket 1",true);
    }


}
