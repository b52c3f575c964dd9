/*
 * Int codes for the OTA plan, with 0 for unknown, held in a final class whose only instance is
 * INSTANCE.
 */
package com.zenverex.sdk.constants;

import org.jetbrains.annotations.NotNull;

public final class OTAPlanType {
    /**
     * 未知
     */
    public static final int UNKNOWN = 0;

    /**
     * A计划
     */
    public static final int BLE_A = 1;

    @NotNull
    public static final OTAPlanType INSTANCE = new OTAPlanType();

    private OTAPlanType() {
    }
}
