/*
 * Holds the jacket protocol constants: byte prefixes, four-byte command and response templates,
 * and UUIDs. The ByteArray checks classify a message by its first byte, using the same codes as
 * the status switch in Jacket3DataHandler: 1 is hall, 2 fan, 3 light, 4 temperature, 5 output load
 * and 6 software version. Because they use getOrNull, an empty array matches no type.
 */
package cn.dradaria.device.bluetooth.jacket3

object JacketProtocol {
    val PREFIX_3 = byteArrayOf(-1, 0, 0)
    val PREFIX_4 = byteArrayOf(-1, -1, 0, 0)

    val EMPTY_BYTES = ByteArray(0);
    fun ByteArray.isHallType(): Boolean {
        return this.getOrNull(0) == 1.toByte()
    }

    fun ByteArray.isFanType(): Boolean {
        return this.getOrNull(0) == 2.toByte()
    }

    fun ByteArray.isLightType(): Boolean {
        return this.getOrNull(0) == 3.toByte()
    }

    fun ByteArray.isSoftVersionType(): Boolean {
        return this.getOrNull(0) == 6.toByte()
    }

    fun ByteArray.isTemperatureType(): Boolean {
        return this.getOrNull(0) == 4.toByte()
    }

    fun ByteArray.isOutputHasLoadType(): Boolean {
        return this.getOrNull(0) == 5.toByte()
    }


    val RESPONSE_TYPE_1 = byteArrayOf(1, 0, 0, 0)
    val RESPONSE_TYPE_2 = byteArrayOf(2, 0, 0, 0)
    /**
     * The spread prefix gives four bytes in total; for example, COMMAND_TYPE_3 is [3, -1, 0, 0].
     */
    val COMMAND_TYPE_3 = byteArrayOf(3, *PREFIX_3)
    val COMMAND_TYPE_4 = byteArrayOf(4, *PREFIX_3)
    val COMMAND_TYPE_6 = byteArrayOf(6, 0, 0, 0)
    val COMMAND_TYPE_5 =  byteArrayOf(5, 0, 0, 0)
    val SERVICE_UUID = "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"
    val LIGHT_UUID = "00001013-0000-1000-8000-00805f9b34fb"

    val EMPTY_PAYLOAD = ByteArray(0)
}
