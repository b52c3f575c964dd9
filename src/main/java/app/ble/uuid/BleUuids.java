/*
 * Collects Bluetooth Low Energy UUID strings as constants in their full 128-bit text form,
 * reachable statically or through the single INSTANCE.
 */
package app.ble.uuid;

import org.jetbrains.annotations.NotNull;

public final class BleUuids {

    /**
     * Unlike the other constants, this one does not use the Bluetooth base UUID suffix.
     */
    @NotNull
    public static final String CUSTOM_SERVICE_UUID = "ab95af4f-9286-ae37-f91e-c0c7d486e779";

    /**
     * These four share the Bluetooth base UUID suffix, so only their leading 16-bit parts, 0x2012
     * to 0x2015, differ.
     */
    @NotNull
    public static final String UUID_00002012 = "00002012-0000-1000-8000-00805f9b34fb";
    @NotNull
    public static final String UUID_00002013 = "00002013-0000-1000-8000-00805f9b34fb";
    @NotNull
    public static final String UUID_00002014 = "00002014-0000-1000-8000-00805f9b34fb";
    @NotNull
    public static final String UUID_00002015 = "00002015-0000-1000-8000-00805f9b34fb";

    @NotNull
    public static final String DEVICE_INFO_SERVICE_UUID = "0000180a-0000-1000-8000-00805f9b34fb";

    @NotNull
    public static final String FIRMWARE_REVISION_UUID = "00002a26-0000-1000-8000-00805f9b34fb";

    @NotNull
    public static final BleUuids INSTANCE = new BleUuids();

    private BleUuids() {
    }

}
