package cn.dradaria.device.bluetooth.jacket3

/**
 * The jacket light value: four bytes, the first the mode (1 colourful, 2 breathing in all colours,
 * 3 breathing in one colour, 4 steady in one colour, 5 following the temperature, 6 off), the next
 * three the colour of the single-colour modes. The setting screens of the jacket generations ask
 * the same questions under their own names.
 */
object Jacket3LightHelper {
    private const val MODE_COLORFUL: Byte = 0x01
    private const val MODE_BREATHE: Byte = 0x02
    private const val MODE_AUTO: Byte = 0x05
    private const val MODE_OFF: Byte = 0x06

    /** Red, the colour of JacketProtocol's single-colour commands. */
    fun defaultColor(): ByteArray = JacketProtocol.PREFIX_3.copyOf()

    fun defaultColorValue(): ByteArray = defaultColor()

    fun defaultCustomColor(): ByteArray = defaultColor()

    /** Colourful, the mode that needs no colour. */
    fun defaultLight(): ByteArray = JacketProtocol.RESPONSE_TYPE_1.copyOf()

    fun defaultLightValue(): ByteArray = defaultLight()

    fun defaultValue(): ByteArray = defaultLight()

    private fun ByteArray.modeIs(mode: Byte) = getOrNull(0) == mode

    fun isColorful(value: ByteArray) = value.modeIs(MODE_COLORFUL)

    fun isColorfulMode(value: ByteArray) = isColorful(value)

    fun isNormalMode(value: ByteArray) = isColorful(value)

    fun isModeOne(value: ByteArray) = isColorful(value)

    fun isBreathe(value: ByteArray) = value.modeIs(MODE_BREATHE)

    fun isBreatheMode(value: ByteArray) = isBreathe(value)

    fun isBreathMode(value: ByteArray) = isBreathe(value)

    fun isModeTwo(value: ByteArray) = isBreathe(value)

    fun isAuto(value: ByteArray) = value.modeIs(MODE_AUTO)

    fun isAutoMode(value: ByteArray) = isAuto(value)

    fun isBreathNormalMode(value: ByteArray) = isAuto(value)

    fun isModeFour(value: ByteArray) = isAuto(value)

    fun isOff(value: ByteArray) = value.modeIs(MODE_OFF)

    fun isLightOff(value: ByteArray) = isOff(value)
}
