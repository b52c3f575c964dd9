/*
 * Turns Bluetooth profile states and GATT status codes into readable names for logging; any value
 * without a name comes back as its decimal number.
 */
package cn.dradaria.device.bluetooth.base;

import org.jetbrains.annotations.NotNull;

public final class BluetoothStateNames {
    @NotNull
    public static final String profileStateName(int state) {
        String converted;
        // Codes 0 to 3 map to the four BluetoothProfile states; for example 2 gives
        // STATE_CONNECTED, while 7 falls to the default and gives "7".
        switch (state) {
            case 0:
                converted = "BluetoothProfile.STATE_DISCONNECTED";
                break;
            case 1:
                converted = "BluetoothProfile.STATE_CONNECTING";
                break;
            case 2:
                converted = "BluetoothProfile.STATE_CONNECTED";
                break;
            case 3:
                converted = "BluetoothProfile.STATE_DISCONNECTING";
                break;
            default:
                converted = String.valueOf(state);
        }
        return converted;
    }

    @NotNull
    public static final String gattStatusName(int status) {
        String converted;
        // Only five status codes have names; 257 gives GATT_FAILURE, while an unlisted code such
        // as 6 comes back as "6".
        switch (status) {
            case 0:
                converted = "GATT_SUCCESS";
                break;
            case 5:
                converted = "GATT_INSUFFICIENT_AUTHENTICATION";
                break;
            case 8:
                converted = "GATT_INSUFFICIENT_AUTHORIZATION";
                break;
            case 143:
                converted = "GATT_CONNECTION_CONGESTED";
                break;
            case 257:
                converted = "GATT_FAILURE";
                break;
            default:
                converted = String.valueOf(status);
        }
        return converted;
    }
}
