/*
 * Holds the byte sequences and UUID strings used for the jacket protocol. It also adds ByteArray
 * extension checks that classify an incoming packet by its first byte.
 */
package cn.dradaria.device.bluetooth.jacket2

object Jacket2Constants {
    val configBytes = byteArrayOf(0x00, -1, 0x00)
    val configBytes2 = byteArrayOf(-1, 0x00, -1, 0x00)
    val emptyBytes = ByteArray(0)
    val statusFlagBytes = byteArrayOf(0x01, 0x00, 0x00, 0x00)
    val versionFlagBytes = byteArrayOf(0x2, 0x00, 0x00, 0x00)

    /**
     * The spread places configBytes after the leading byte, so fanPrefix is the four bytes 0x03,
     * 0x00, -1, 0x00; hallPrefix differs only in its leading 0x04.
     */
    val fanPrefix = byteArrayOf(0x03, *configBytes)
    val hallPrefix = byteArrayOf(0x04, *configBytes)

    val lightFlagBytes = byteArrayOf(0x6, 0x00, 0x00, 0x00)
    val temperatureFlagBytes = byteArrayOf(0x5, 0x00, 0x00, 0x00)

    // jacket service  uuid
    val serviceUuid = "d52082ad-e805-9f97-9d4e-1c682d9c9ce6";
    // light characteristic uuid
    val lightUuid = "00001013-0000-1000-8000-00805f9b34fb";
    val emptyData = ByteArray(0)

    /**
     * getOrNull makes each check return false for an empty array instead of throwing.
     */
    fun ByteArray.isHallPacket() = getOrNull(0) == 0x01.toByte();
    fun ByteArray.isFanPacket() = getOrNull(0) == 0x02.toByte();
    fun ByteArray.isLightPacket() = getOrNull(0) == 0x03.toByte();
    fun ByteArray.isVersionPacket() = getOrNull(0) == 0x06.toByte();
    fun ByteArray.isTemperaturePacket() = getOrNull(0) == 0x04.toByte();
    fun ByteArray.isLevelPacket() = getOrNull(0) == 0x05.toByte();

}
