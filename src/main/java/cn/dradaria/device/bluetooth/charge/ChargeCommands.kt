package cn.dradaria.device.bluetooth.charge

object ChargeCommands {
    // The charger service and characteristics as the charge screens read and write them; the
    // switch, vibration and auto-connect characteristics appear nowhere and stay empty.
    const val UUID_SERVICE = "252062ea-2354-4168-95f8-0a874ac0958e"
    const val UUID_WRITE = "00001011-0000-1000-8000-00805f9b34fb"
    const val UUID_NOTIFY = "00001011-0000-1000-8000-00805f9b34fb"
    const val UUID_LIGHT_MODE = "00002012-0000-1000-8000-00805f9b34fb"
    const val UUID_LIGHT_SWITCH = "00002011-0000-1000-8000-00805f9b34fb"
    const val UUID_VIBRATION = ""
    const val UUID_AUTO_CONNECT = ""
    const val UUID_SWITCH = ""
    const val UUID_PORT_1 = "00003011-0000-1000-8000-00805f9b34fb"
    const val UUID_PORT_2 = "00003012-0000-1000-8000-00805f9b34fb"
    const val UUID_PORT_3 = "00003013-0000-1000-8000-00805f9b34fb"
    const val UUID_PORT_4 = "00003014-0000-1000-8000-00805f9b34fb"
    const val UUID_FIRMWARE_SERVICE = "02f00000-0000-0000-0000-00000000fe00"
    const val UUID_FIRMWARE_CHARACTERISTIC = "02f00000-0000-0000-0000-00000000ff01"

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

    // The light-switch "on" payload (characteristic 0x2011)
    fun switchOnBytes(): ByteArray = switchOn

    // The pages' default colour: red (ff 00 00)
    fun defaultColorBytes(): ByteArray = lightFlags.copyOf()

    fun defaultSingleColorBytes(): ByteArray = defaultColorBytes()

    // The tree gives no bytes for these commands
    fun defaultCommand(): ByteArray = emptyPayload

    fun defaultLightCommand(): ByteArray = emptyPayload

    fun fallbackColorCommand(): ByteArray = emptyPayload

    fun statusQueryCommand(): ByteArray = emptyPayload

    fun lightStatusCommand(): ByteArray = emptyPayload

    fun lightColorCommand(): ByteArray = emptyPayload

    // Light-mode frames: colourful 4, breathe 2/6, always-on 1/5, flow 3/7; the one-colour frame
    // (all-colour type + 4) carries the colour in bytes 1..3
    fun isModeOneCommand(bytes: ByteArray): Boolean = bytes.isType4()

    fun isModeTwoCommand(bytes: ByteArray): Boolean = bytes.isType2Or6()

    fun isModeTwoFullColor(bytes: ByteArray): Boolean = bytes.isType6()

    fun isModeThreeCommand(bytes: ByteArray): Boolean = bytes.isType1Or5()

    fun isModeThreeFullColor(bytes: ByteArray): Boolean = bytes.isType5()

    fun isModeFourCommand(bytes: ByteArray): Boolean = bytes.isType3Or7()

    fun isModeFourFullColor(bytes: ByteArray): Boolean = bytes.isType7()

    // A light is on when the last command is one of the light-mode frames
    fun isLightOn(bytes: ByteArray): Boolean =
        isModeOneCommand(bytes) || isModeTwoCommand(bytes) || isModeThreeCommand(bytes) || isModeFourCommand(bytes)

    // The tree gives no colour check of its own; a valid colour command is a light-mode frame
    fun isValidColor(bytes: ByteArray): Boolean = isLightOn(bytes)
}
