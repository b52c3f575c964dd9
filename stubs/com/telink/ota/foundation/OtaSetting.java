// Stand-in for the Telink OTA library's OTA settings (library not served): what firmware to send
// and to which GATT characteristic. Serializable because the app stores it with StorageUtils.
package com.telink.ota.foundation;

import java.io.Serializable;
import java.util.UUID;

public class OtaSetting implements Serializable {
    /** The OTA service and characteristic that the app's jackets carry (BleUuids.OTA_SERVICE_UUID, OTA_CHARACTERISTIC_UUID). */
    public static final UUID DEFAULT_SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910");
    public static final UUID DEFAULT_CHARACTERISTIC = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1913");

    public String firmwarePath;
    /** Whether a version request goes first; this stand-in sends none. */
    public boolean sendOTAVersion;
    public UUID serviceUUID = DEFAULT_SERVICE;
    public UUID characteristicUUID = DEFAULT_CHARACTERISTIC;
}
