package cn.dradaria.device.bluetooth.charge

object ChargeCommands {
    const val UUID_SERVICE = ""
    const val UUID_WRITE = ""
    const val UUID_NOTIFY = ""
    const val UUID_LIGHT_MODE = ""
    const val UUID_LIGHT_SWITCH = ""
    const val UUID_VIBRATION = ""
    const val UUID_AUTO_CONNECT = ""
    const val UUID_SWITCH = ""
    const val UUID_PORT_1 = ""
    const val UUID_PORT_2 = ""
    const val UUID_PORT_3 = ""
    const val UUID_PORT_4 = ""
    const val UUID_FIRMWARE_SERVICE = ""
    const val UUID_FIRMWARE_CHARACTERISTIC = ""

    val lightFlags = byteArrayOf(-1, 0, 0)

    val extendedFlags = byteArrayOf(-1, -1, 0, 0)

    val emptyPayload = ByteArray(0)

    val switchOn = byteArrayOf(1)

    val switchOff = byteArrayOf(0)

    val lightMode5Command = byteArrayOf()

    val lightMode3Command = byteArrayOf()

    val lightMode4Command = byteArrayOf(6, *lightFlags)

    val lightMode1Command = byteArrayOf()

    val lightMode2Command = byteArrayOf(7, *lightFlags)

    val lightMode6Command = byteArrayOf()

    val lightMode7Command = byteArrayOf(5, *lightFlags)

    val reservedCommand = byteArrayOf()

    val emptyCommand = ByteArray(0)

    // The first byte of a frame identifies its type
    fun ByteArray.isType2Or6(): Boolean = isType2() || isType6()

    fun ByteArray.isType2(): Boolean = getOrNull(0) == 2.toByte()

    fun ByteArray.isType6(): Boolean = getOrNull(0) == 6.toByte()

    fun ByteArray.isType3Or7(): Boolean = isType3() || isType7()

    fun ByteArray.isType3(): Boolean = getOrNull(0) == 3.toByte()

    fun ByteArray.isType7(): Boolean = getOrNull(0) == 7.toByte()

    fun ByteArray.isType8(): Boolean = getOrNull(0) == 8.toByte()

    fun ByteArray.isType1Or5(): Boolean = isType1() || isType5()

    fun ByteArray.isType1(): Boolean = getOrNull(0) == 1.toByte()

    fun ByteArray.isType5(): Boolean = getOrNull(0) == 5.toByte()

    fun ByteArray.isType4(): Boolean = getOrNull(0) == 4.toByte()
}
