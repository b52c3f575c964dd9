/*
 * Holds the gyroscope-mapping settings as fourteen Int fields, each sent as one byte, and converts
 * them to and from a byte layout. from fills the fields from an input array at offsets 4 to 15,
 * and toByteArray writes the same twelve values back in that order with nothing before or after
 * them. The three axis orientations share a single byte as bits 0 to 2; from unpacks them and
 * getAxisOrientation packs them. equals and hashCode cover every field, so two instances with the
 * same settings compare equal.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.parameters.GcmCmdParameters

class GyrosMappingCfg: GcmCmdParameters {
    companion object {
        const val AXIS_TUMBLING = 2

        const val AXIS_POLARIZATION = 1

        const val AXIS_HYBRID_POLARIZATION_AND_TUMBLING = 3

        const val AXIS_ORIENTATION_FORWARD = 0

        const val AXIS_ORIENTATION_REVERSE = 1

        /**
         * These masks pick bits 0, 1 and 2 of byte 11 in from; getAxisOrientation builds the same
         * layout with shifts of 0, 1 and 2.
         */
        const val AXIS_X_ORIENTATION_MASK = 0x01

        const val AXIS_Y_ORIENTATION_MASK = 0x02

        const val AXIS_Z_ORIENTATION_MASK = 0x04

        const val OUTPUT_METHOD_AIM = 1

        const val OUTPUT_METHOD_DRIVE = 2

        const val OPEN_METHOD_CLOSE = 0

        const val OPEN_METHOD_SINGLE_CLICK = 1

        const val OPEN_METHOD_SINGLE_LONG_PRESS = 2

        const val OPEN_METHOD_ALWAYS_OPEN = 3

        const val JOYSTICK_SELECT_LEFT = 1

        const val JOYSTICK_SELECT_RIGHT = 2

        const val CURVE_MODE_LINEARLY = 1

        const val CURVE_MODE_NATURALISTIC = 2

        const val CURVE_MODE_STICK_OUT = 3

        const val CURVE_MODE_ANTI_S = 4

        const val GYROS_MAPPING_ENABLE_FALSE = 0

        const val GYROS_MAPPING_ENABLE_TRUE = 1
    }

    var enabled: Int = GYROS_MAPPING_ENABLE_FALSE       // 陀螺仪映射的开启状态 0关闭 1开启
    var sensitivity: Int = 100                          // 灵敏度
    var horizontalVerticalScale: Int = 100              // 水平垂直比例
    var responseCurveMode: Int = CURVE_MODE_LINEARLY    // 响应曲线模式
    var responseCurve: Int = 50                         // 响应曲线
    var deadZoneCompensation: Int = 0                   // 死区补偿
    var axis: Int = AXIS_POLARIZATION                   // 陀螺仪映射轴向
    /**
     * from always leaves this at 0 or 1, but getAxisOrientation keeps only the low bit, so a value
     * of 2 set here is written out as 0.
     */
    var axisXOrientation: Int = 0                       // X轴的方向 0-正向 1-反向
    var axisYOrientation: Int = 0                       // Y轴的方向 0-正向 1-反向
    var axisZOrientation: Int = 0                       // Z轴的方向 0-正向 1-反向
    var outputMethod: Int = OUTPUT_METHOD_AIM;          // 输出方式 1-瞄准 2-驾驶
    var openMethod: Int = OPEN_METHOD_SINGLE_CLICK      // 陀螺仪的开启方式 0关闭 1单击开启 2长按开启 3常开
    var openHotKey: Int = 0                             // 陀螺仪开启热键
    var joystickSelect: Int = JOYSTICK_SELECT_RIGHT     // 要映射的摇杆 1-左 2-右

    /**
     * Compares all fourteen fields one by one, the same set that hashCode folds in, so a new field
     * must be added to both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GyrosMappingCfg) return false

        if (enabled != other.enabled) return false
        if (sensitivity != other.sensitivity) return false
        if (horizontalVerticalScale != other.horizontalVerticalScale) return false
        if (responseCurveMode != other.responseCurveMode) return false
        if (responseCurve != other.responseCurve) return false
        if (deadZoneCompensation != other.deadZoneCompensation) return false
        if (axis != other.axis) return false
        if (axisXOrientation != other.axisXOrientation) return false
        if (axisYOrientation != other.axisYOrientation) return false
        if (axisZOrientation != other.axisZOrientation) return false
        if (outputMethod != other.outputMethod) return false
        if (openMethod != other.openMethod) return false
        if (openHotKey != other.openHotKey) return false
        if (joystickSelect != other.joystickSelect) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with the factor 31, in the same order equals checks them; Int
        // overflow simply wraps.
        var result = enabled
        result = 31 * result + sensitivity
        result = 31 * result + horizontalVerticalScale
        result = 31 * result + responseCurveMode
        result = 31 * result + responseCurve
        result = 31 * result + deadZoneCompensation
        result = 31 * result + axis
        result = 31 * result + axisXOrientation
        result = 31 * result + axisYOrientation
        result = 31 * result + axisZOrientation
        result = 31 * result + outputMethod
        result = 31 * result + openMethod
        result = 31 * result + openHotKey
        result = 31 * result + joystickSelect
        return result
    }

    override fun toString(): String {
        return "GyrosMappingCfg(enabled=$enabled, sensitivity=$sensitivity, horizontalVerticalScale=$horizontalVerticalScale, responseCurveMode=$responseCurveMode, responseCurve=$responseCurve, deadZoneCompensation=$deadZoneCompensation, axis=$axis, axisXOrientation=$axisXOrientation, axisYOrientation=$axisYOrientation, axisZOrientation=$axisZOrientation, outputMethod=$outputMethod, openMethod=$openMethod, openHotKey=$openHotKey, joystickSelect=$joystickSelect)"
    }

    fun from(bytes: ByteArray) {
        // An array shorter than 17 bytes is ignored, and every field keeps its previous value;
        // bytes 0 to 3 and byte 16 are never read.
        if (bytes.size >= 17) {
            // toUByte keeps bytes above 127 positive, e.g. 0xC8 becomes 200 rather than -56, so
            // each field ends up in 0 to 255.
            enabled = bytes[4].toUByte().toInt()
            sensitivity = bytes[5].toUByte().toInt()
            horizontalVerticalScale = bytes[6].toUByte().toInt()
            responseCurveMode = bytes[7].toUByte().toInt()
            responseCurve = bytes[8].toUByte().toInt()
            deadZoneCompensation = bytes[9].toUByte().toInt()
            axis = bytes[10].toUByte().toInt()
            // This one byte holds all three orientations; e.g. 5 (binary 101) gives X=1, Y=0, Z=1,
            // and the shifts bring each bit down to 0 or 1.
            bytes[11].toUByte().toInt().let {
                axisXOrientation = it.and(AXIS_X_ORIENTATION_MASK)
                axisYOrientation = it.and(AXIS_Y_ORIENTATION_MASK) shr 1
                axisZOrientation = it.and(AXIS_Z_ORIENTATION_MASK) shr 2
            }
            outputMethod = bytes[12].toUByte().toInt()
            openMethod = bytes[13].toUByte().toInt()
            openHotKey = bytes[14].toUByte().toInt()
            joystickSelect = bytes[15].toUByte().toInt()
        }
    }

    /**
     * Returns twelve bytes in the same order from reads at offsets 4 to 15; toByte keeps only the
     * low 8 bits, so 300 would be sent as 44. Because the result is under 17 bytes, from would
     * ignore it if it were passed back in directly.
     */
    override fun toByteArray(): ByteArray {
        return byteArrayOf(
            enabled.toByte(),
            sensitivity.toByte(),
            horizontalVerticalScale.toByte(),
            responseCurveMode.toByte(),
            responseCurve.toByte(),
            deadZoneCompensation.toByte(),
            axis.toByte(),
            getAxisOrientation().toByte(),
            outputMethod.toByte(),
            openMethod.toByte(),
            openHotKey.toByte(),
            joystickSelect.toByte(),
        )
    }

    // 将三个轴的方向合并为一个位掩码 bit0-X bit1-Y bit2-Z
    private fun getAxisOrientation(): Int {
        // This reverses the unpacking in from: X=1, Y=0, Z=1 gives 1 or 0 or 4, which is 5.
        return (axisXOrientation and 1) or
                ((axisYOrientation and 1) shl 1) or
                ((axisZOrientation and 1) shl 2)
    }
}
