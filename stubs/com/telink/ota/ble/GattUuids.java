// Stand-in for the Telink OTA library's UUID constants (library not served).
package com.telink.ota.ble;

import java.util.UUID;

public final class GattUuids {
    /** Client characteristic configuration descriptor (Bluetooth base UUID, 0x2902). */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private GattUuids() {
    }
}
