/*
 * Holds the text forms of the BLE service, characteristic and descriptor UUIDs used by the jacket
 * code, plus small tables of the integer values that go with them. A private map, filled once in
 * the initializer, links some of these UUID strings to readable names, and lookupUuidName reads
 * that map with a fallback. The nested classes only group integer constants with arrays that list
 * them, and nothing in this object does any Bluetooth work.
 */
package cn.dradaria.device.bluetooth.jacket

object BleUuids {
    /**
     * Every UUID below that is built from a 16-bit number ends with this standard Bluetooth base
     * suffix, but the constants spell it out in full instead of appending it.
     */
    const val BLE_BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb" // Common suffix

    // Device information service and characteristics
    const val DEVICE_INFO_SERVICE_UUID = "0000180a-0000-1000-8000-00805f9b34fb" // Device Information
    const val SOFTWARE_VERSION_UUID = "00002a28-0000-1000-8000-00805f9b34fb" // Software Version
    const val HARDWARE_VERSION_UUID = "00002a26-0000-1000-8000-00805f9b34fb" // Hardware Version

    // OTA Device Name
    const val OTA_DEVICE_NAME = "PPlusOTA"
    const val SERVICE_4A41_UUID = "00004a41-0000-1000-8000-00805f9b34fb"
    /**
     * 0x1812 is the standard Human Interface Device service. It has no entry in the name map, so
     * lookups of it return the caller's default.
     */
    const val HID_SERVICE_UUID = "00001812-0000-1000-8000-00805f9b34fb"
    const val OTA_SERVICE_UUID_2 = "00010203-0405-0607-0809-0a0b0c0d1910"
    const val SHIELD_RX_UUID = "713d0002-503e-4c75-ba94-3148f18d941e" // Shield RX

    const val FUN_SERVICE_UUID = "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" // Function service

    // Characteristic UUIDs for function service
    const val HALL_MODE_UUID = "00001011-0000-1000-8000-00805f9b34fb" // Hall mode characteristic
    const val FAN_MODE_UUID = "00001012-0000-1000-8000-00805f9b34fb" // Fan mode characteristic
    const val LIGHT_MODE_UUID = "00001013-0000-1000-8000-00805f9b34fb" // Light mode characteristic
    const val TEMP_MODE_UUID = "00001014-0000-1000-8000-00805f9b34fb" // Temperature mode characteristic
    /**
     * 0x1015 and 0x1017 to 0x101F (there is no 0x101E) also have no name-map entries, so
     * lookupUuidName returns the default for them.
     */
    const val CHARACTERISTIC_1015_UUID =
        "00001015-0000-1000-8000-00805f9b34fb"

    const val FUN_LOGGER_MODE_UUID =
        "00001016-0000-1000-8000-00805f9b34fb" // Fun logger mode characteristic

    const val CHARACTERISTIC_1017_UUID =
        "00001017-0000-1000-8000-00805f9b34fb"
    const val CHARACTERISTIC_1018_UUID =
        "00001018-0000-1000-8000-00805f9b34fb"
    const val CHARACTERISTIC_1019_UUID =
        "00001019-0000-1000-8000-00805f9b34fb"
    const val CHARACTERISTIC_101A_UUID =
        "0000101a-0000-1000-8000-00805f9b34fb"
    const val CHARACTERISTIC_101B_UUID =
        "0000101b-0000-1000-8000-00805f9b34fb"
    const val CHARACTERISTIC_101C_UUID =
        "0000101c-0000-1000-8000-00805f9b34fb"
    const val CHARACTERISTIC_101D_UUID =
        "0000101d-0000-1000-8000-00805f9b34fb"
    const val CHARACTERISTIC_101F_UUID =
        "0000101f-0000-1000-8000-00805f9b34fb"

    // Characteristic Descriptor
    const val CLIENT_CONFIG_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb"

    // Shield Service (Custom UUID for Shield RX/TX)
    private const val SHIELD_SERVICE_UUID = "713d0000-503e-4c75-ba94-3148f18d941e"

    /**
     * This holds the same string as OTA_CHARACTERISTIC_UUID, and both map entries use that one
     * key, so the later "ota characteristic" entry replaces "BLE Shield TX". Lookups of this
     * string return "ota characteristic".
     */
    const val TX_CHARACTERISTIC_UUID = "00010203-0405-0607-0809-0a0b0c0d1913"

    // OTA Service (Custom UUID for firmware updates)
    const val OTA_SERVICE_UUID = "00010203-0405-0607-0809-0a0b0c0d1910"
    const val OTA_CHARACTERISTIC_UUID = "00010203-0405-0607-0809-0a0b0c0d1913"

    const val TRANSFER_SIZE = 2250

    /**
     * The keys are lowercase strings and HashMap matching is exact, so an uppercase form of a
     * listed UUID finds no name. java.util.UUID.toString yields lowercase, which does match.
     */
    private val UUID_NAMES = HashMap<String, String>()

    /**
     * This runs once, when the object is first accessed. The map is private and is written nowhere
     * else, so its contents stay fixed afterwards.
     */
    init {
        UUID_NAMES[SHIELD_SERVICE_UUID] = "BLE Shield Service"
        UUID_NAMES[TX_CHARACTERISTIC_UUID] = "BLE Shield TX"
        UUID_NAMES[SHIELD_RX_UUID] = "BLE Shield RX"
        UUID_NAMES[FUN_SERVICE_UUID] = "fun service"
        UUID_NAMES[HALL_MODE_UUID] = "hall mode characteristic"
        UUID_NAMES[FAN_MODE_UUID] = "fan mode characteristic"
        UUID_NAMES[LIGHT_MODE_UUID] = "light mode characteristic"
        UUID_NAMES[TEMP_MODE_UUID] = "temperature mode characteristic"
        UUID_NAMES[FUN_LOGGER_MODE_UUID] = "fun logger mode characteristic"
        UUID_NAMES[DEVICE_INFO_SERVICE_UUID] = "device info service"
        UUID_NAMES[SOFTWARE_VERSION_UUID] = "software version characteristic"
        UUID_NAMES[HARDWARE_VERSION_UUID] = "hardware version characteristic"
        UUID_NAMES[OTA_SERVICE_UUID] = "ota service"
        UUID_NAMES[OTA_CHARACTERISTIC_UUID] = "ota characteristic"
    }

    /**
     * Returns the mapped name when uuid is a key and defaultName otherwise. A null uuid matches
     * nothing and also falls back, so the result is null only when there is no entry and
     * defaultName is null.
     */
    fun lookupUuidName(uuid: String?, defaultName: String?): String? {
        var name = UUID_NAMES[uuid]
        if (name == null) {
            name = defaultName
        }
        return name
    }

    class ModeValues {
        companion object {
            const val MODE_1: Int = 0x01
            const val MODE_2: Int = 0x02
            const val MODE_3: Int = 0x03

            /**
             * The array follows the order of the constants, so MODES[i] equals i + 1. For example,
             * MODES[2] is 0x03, and LEVELS is laid out the same way.
             */
            val MODES: Array<Int> = arrayOf(MODE_1, MODE_2, MODE_3)
        }
    }

    class LevelValues {
        companion object {
            const val LEVEL_1: Int = 0x01
            const val LEVEL_2: Int = 0x02
            const val LEVEL_3: Int = 0x03

            val LEVELS: Array<Int> = arrayOf(LEVEL_1, LEVEL_2, LEVEL_3)
        }
    }

    class CommandValues {
        companion object {
            const val VALUE_1: Int = 0x01
            const val VALUE_2: Int = 0x02
            const val VALUE_3: Int = 0x03
            const val VALUE_4: Int = 0x04
            const val VALUE_5: Int = 0x05
            const val VALUE_6: Int = 0x06
            const val VALUE_7: Int = 0x07
            const val VALUE_8: Int = 0x08
            const val VALUE_9: Int = 0x09
            const val VALUE_10: Int = 0x0A
            const val VALUE_11: Int = 0x0B
            const val VALUE_12: Int = 0x0C
            const val VALUE_13: Int = 0x0D
            const val VALUE_14: Int = 0x0E
            const val VALUE_15: Int = 0x0F
            const val VALUE_16: Int = 0x10
            const val VALUE_18: Int = 0x12
            const val VALUE_17: Int = 0x11

            val SINGLE_1: Array<Int> = arrayOf(VALUE_1)
            val SINGLE_18: Array<Int> = arrayOf(VALUE_18)
            /**
             * This holds the eight values 0x02 through 0x09. RANGE_10_TO_16 holds the seven from
             * 0x0A through 0x10, and neither one includes 0x11 or 0x12.
             */
            val RANGE_2_TO_9: Array<Int> = arrayOf(
                VALUE_2, VALUE_3, VALUE_4, VALUE_5,
                VALUE_6, VALUE_7, VALUE_8, VALUE_9
            )
            val RANGE_10_TO_16: Array<Int> = arrayOf(
                VALUE_10, VALUE_11, VALUE_12, VALUE_13,
                VALUE_14, VALUE_15, VALUE_16
            )
            /**
             * All 18 values are listed, with 0x12 placed before 0x11. So ALL_VALUES[16] is 0x12
             * and ALL_VALUES[17] is 0x11, and index + 1 equals the value only up to index 15.
             */
            val ALL_VALUES: Array<Int> = arrayOf(
                VALUE_1, VALUE_2, VALUE_3, VALUE_4, VALUE_5, VALUE_6, VALUE_7,
                VALUE_8, VALUE_9, VALUE_10, VALUE_11, VALUE_12, VALUE_13,
                VALUE_14, VALUE_15, VALUE_16, VALUE_18, VALUE_17
            )
        }
    }

    class SwitchValues {
        companion object {
            const val ON: Int = 0x01
            const val OFF: Int = 0x00
            /**
             * ON comes first, so STATES[0] is 0x01 and STATES[1] is 0x00. An index here does not
             * equal the switch value.
             */
            val STATES: Array<Int> = arrayOf(ON, OFF)
        }
    }
}
