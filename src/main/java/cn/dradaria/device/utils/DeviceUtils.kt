package cn.dradaria.device.utils

/**
 * Phone-model rules of the device screens (the help pager of box2, the jacket 3 title bar).
 */
object DeviceUtils {

    // The tree gives no rule (model list, version or setting) for an old phone model.
    @JvmStatic
    fun isOldModel(): Boolean = false

    // The tree gives no rule (model list, version or setting) for a lite phone model.
    @JvmStatic
    fun isLiteModel(): Boolean = false
}
