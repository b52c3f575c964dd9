/*
 * Checks and decodes fields of headset packets. Length and type validators throw ProtocolException
 * on unexpected input. State converters map raw codes to return values or reject them.
 * parseBatteryInfo unpacks three battery bytes into level and status arrays. All members are
 * static, and the private constructor prevents instances.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.device.manager.headset.ProtocolException;

public final class HeadsetProtocol {
    private HeadsetProtocol() {}

    public static final int PACKET_LENGTH_BASE = 0x08CA;

    public static final int TYPE_CONTROL = 1;
    public static final int TYPE_DATA = 2;

    public static final int BOND_STATE_BONDED = 1;
    public static final int BOND_STATE_NONE = 2;

    public static final int CONNECTION_STATE_DISCONNECTED = 0;
    public static final int CONNECTION_STATE_CONNECTED = 1;

    public static final int PAIRING_STATE_PAIRED = 1;
    public static final int PAIRING_STATE_UNPAIRED = 2;

    public static final int ADDRESS_MASK_FLAG = 0b00000100;
    public static final int ADDRESS_COUNT = 3;

    /**
     * The low seven bits of a battery byte hold the level; the top bit, CHARGING_FLAG, marks
     * charging.
     */
    public static final int BATTERY_MASK = 0b01111111;
    public static final int CHARGING_FLAG = 0b10000000;
    public static final int BATTERY_UNKNOWN = 0x00;

    public static final ParcelUuid SERVICE_UUID =
            ParcelUuid.fromString("00004A40-0000-1000-8000-00805F9B34FB");

    /**
     * Index 0 is the required length for TYPE_CONTROL packets and index 1 for TYPE_DATA;
     * validateDataLength relies on this order.
     */
    public static final int VALID_DATA_LENGTHS[] = {17, 23};


    /**
     * For example, a TYPE_DATA array of 17 bytes throws, as does any type other than 1 or 2. A
     * null array throws NullPointerException when its length is read.
     */
    public static void validateDataLength(int type, byte data[]) {
        if (type == TYPE_CONTROL) {
            if (data.length != VALID_DATA_LENGTHS[0]) {
                throw new ProtocolException("Invalid data length");
            }
        } else if (type == TYPE_DATA) {
            if (data.length != VALID_DATA_LENGTHS[1]) {
                throw new ProtocolException("Invalid data length");
            }
        } else {
            throw new ProtocolException("Invalid data length");
        }
    }

    /**
     * Accepts either length without regard to packet type, so a 17-byte data packet passes here
     * but fails validateDataLength.
     */
    public static boolean isValidDataLength(byte data[]) {
        if (data == null) return false;
        int length = data.length;
        for (int validLength : VALID_DATA_LENGTHS) {
            if (length == validLength) return true;
        }
        return false;
    }

    /**
     * Only TYPE_CONTROL passes, so TYPE_DATA is rejected here as well.
     */
    public static void checkPacketType(int type) {
        if (type != TYPE_CONTROL) throw new ProtocolException("Invalid packet type");
    }

    /**
     * Returns its argument unchanged so it can be used inline in an expression.
     */
    public static int checkAddressNumber(int number) {
        if (number < 1 || number > 2) throw new ProtocolException("Invalid address number");
        return number;
    }

    /**
     * Negative input becomes 0, 0xFF becomes Integer.MIN_VALUE, and values above 100 clamp to 100:
     * 120 gives 100, while 55 stays 55. From parseBatteryInfo the input is already masked to
     * 0..126.
     */
    private static int getBatteryLevel(int rawBatteryLevel) {
        int batteryLevel;
        if (rawBatteryLevel < 0) {
            batteryLevel = BATTERY_UNKNOWN;
        } else if (rawBatteryLevel == 0xFF) {
            batteryLevel = Integer.MIN_VALUE;
        } else if (rawBatteryLevel > 100) {
            batteryLevel = 100;
        } else {
            batteryLevel = rawBatteryLevel;
        }
        NeoLog.verbose("getBatteryLevel", "raw " + rawBatteryLevel + " level " + batteryLevel);
        return batteryLevel;
    }

    /**
     * BluetoothAdapter.getRemoteDevice needs a six-byte address and throws
     * IllegalArgumentException otherwise.
     */
    public static BluetoothDevice getRemoteDevice(byte address[]) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /**
     * Passes 1 and 2 through unchanged and throws for any other code.
     */
    public static int toBondState(int state) {
        switch (state) {
            case BOND_STATE_BONDED:
                return BOND_STATE_BONDED;
            case BOND_STATE_NONE:
                return BOND_STATE_NONE;
            default:
                throw new ProtocolException("Invalid bond state");
        }
    }

    /**
     * Codes 1 and 2 pass through, 4 becomes 3, and any other code, including 3, throws.
     */
    public static int toConnectionState(int state) {
        switch (state) {
            case 1:
                // Fall through.
            case 2:
                return state;
            case 4:
                return 3;
            default:
                throw new ProtocolException("Invalid connection state");
        }
    }

    /**
     * Any code other than 1 or 0 throws.
     */
    public static boolean toPairingState(int state) {
        switch (state) {
            case 1:
                return true;
            case 0:
                return false;
            default:
                throw new ProtocolException("Invalid pairing state");
        }
    }

    /**
     * data, levels and flags each need at least ADDRESS_COUNT entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void parseBatteryInfo(byte data[], int levels[], int flags[]) {
        for (int i = 0; i < ADDRESS_COUNT; ++i) {
            // Masking turns the signed byte into 0..127 and drops the charging bit. For example,
            // byte 0xB2 gives level 50, and its set top bit makes the flag 2.
            int rawBatteryLevel = BATTERY_MASK & data[i];
            // All seven level bits set means no level: the entry gets MIN_VALUE with flag 3,
            // whatever the charging bit.
            if (rawBatteryLevel == BATTERY_MASK) {
                levels[i] = Integer.MIN_VALUE;
                flags[i] = 3;
            } else {
                levels[i] = getBatteryLevel(rawBatteryLevel);
                flags[i] = (data[i] & CHARGING_FLAG) != 0
                        ? 2
                        : 1;
            }
        }
    }
}
