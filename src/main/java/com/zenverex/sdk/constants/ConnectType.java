/*
 * Int codes for connection kinds, kept in a final holder with a private constructor and one
 * INSTANCE; the Bluetooth group and the USB group reuse the values 0 and 1.
 */
package com.zenverex.sdk.constants;

import org.jetbrains.annotations.NotNull;

public final class ConnectType {
    public static final int CLASSIC_BLUETOOTH = 0;
    /**
     * BLE不需要配对
     */
    public static final int BLE_UNNEEDED_BOND = 1;
    /**
     * BLE需要配对
     */
    public static final int BLE_NEEDED_BOND = 2;

    /**
     * USB 0
     */
    public static final int USB_0 = 0;
    /**
     * USB 1
     */
    public static final int USB_1 = 1;

    @NotNull
    public static final ConnectType INSTANCE = new ConnectType();

    private ConnectType() {
    }
}
