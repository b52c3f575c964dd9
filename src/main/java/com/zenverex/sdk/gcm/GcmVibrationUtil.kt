/*
 * Builds the byte commands that drive controller vibration and decodes the vibration settings a
 * controller reports. Immediate commands are plain 9-byte frames. Query and set commands are
 * 13-byte frames passed to GcmProtocol.sum once their payload is filled. The set frame and
 * parseVibrationCfg use one layout: left grip, trigger, pressed and sync at indexes 4-7 and the
 * right side at 8-11, so a parsed VibrationCfg can go back through the cfg overload. The reset
 * command needs GcmProtocol.mDevDefConfig to be loaded first.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.VibrationCfg

object GcmVibrationUtil {

    //region 即时振动
    fun getImmediateVibrationCMD(leftGrip: Int, leftTrigger: Int, leftTriggerPressed: Int, leftTriggerSync: Int, rightGrip: Int, rightTrigger: Int, rightTriggerPressed: Int, rightTriggerSync: Int)
    : ByteArray {
        // Each Int keeps only its low 8 bits, so 300 is sent as 0x2C and 200 as the byte -56
        // (0xC8); callers must pass 0..255 to get the value they mean.
        val buffer = ByteArray(9).apply {
            this[0] = 0x04
            this[1] = leftGrip.toByte()
            this[2] = leftTrigger.toByte()
            this[3] = leftTriggerPressed.toByte()
            this[4] = leftTriggerSync.toByte()
            this[5] = rightGrip.toByte()
            this[6] = rightTrigger.toByte()
            this[7] = rightTriggerPressed.toByte()
            this[8] = rightTriggerSync.toByte()
        }
        return buffer
    }

    fun getImmediateVibrationCMD_Stop(): ByteArray = getImmediateVibrationCMD(0,0,0,0,0,0,0,0)
    //endregion

    //region 触发振动相关
    fun getVibrationCMD_Query(): ByteArray {
        val command = ByteArray(13).apply {
            this[0] = 0x25
            this[1] = 0x01
            this[2] = 0x0D
            this[3] = 0x00
            this[4] = 0x00
            this[5] = 0x00
            this[6] = 0x00
            this[7] = 0x00
            this[8] = 0x00
            this[9] = 0x00
            this[10] = 0x00
            this[11] = 0x00
        }
        // Called only after every payload byte is written, since it receives the whole buffer;
        // index 12 is never assigned by this method itself.
        GcmProtocol.sum(command)

        return command
    }

    fun getVibrationCMD_Set(leftGrip: Int, leftTrigger: Int, leftTriggerPressed: Boolean, leftTriggerSync: Boolean, rightGrip: Int, rightTrigger: Int, rightTriggerPressed: Boolean, rightTriggerSync: Boolean) : ByteArray {
        val command = ByteArray(13).apply {
            this[0] = 0x25
            this[1] = 0x01
            this[2] = 0x0D
            this[3] = 0x01
            this[4] = leftGrip.toByte()
            this[5] = leftTrigger.toByte()
            // Flags are written as exactly 0x01 or 0x00, the two values parseVibrationCfg tests
            // for.
            this[6] = if (leftTriggerPressed) 0x01 else 0x00
            this[7] = if (leftTriggerSync) 0x01 else 0x00
            this[8] = rightGrip.toByte()
            this[9] = rightTrigger.toByte()
            this[10] = if (rightTriggerPressed) 0x01 else 0x00
            this[11] = if (rightTriggerSync) 0x01 else 0x00
        }
        GcmProtocol.sum(command)

        return command
    }

    fun getVibrationSetCMD_Reset(): ByteArray {
        // Returns an empty array, not null, when no default device config is loaded, so callers
        // must check the size before sending.
        return GcmProtocol.mDevDefConfig?.let { getVibrationCMD_Set(it.vibrationCfg) } ?: byteArrayOf()
    }

    fun parseVibrationCfg(readData: ByteArray?, sendData: ByteArray?): VibrationCfg? {
        // Without read data, the second argument is parsed as is
        val result = if (readData != null) GcmProtocol.verifyReadData(readData, sendData) else sendData

        // result needs at least 12 bytes or indexing throws; grip and trigger stay raw signed
        // bytes, and a flag is true only for exactly 0x01, so 0x02 reads as false.
        return result?.let {
            VibrationCfg().apply {
                leftGrip = result[4]
                leftTrigger = result[5]
                leftTriggerPressed = result[6].toInt() == 0x01
                leftTriggerSync = result[7].toInt() == 0x01
                rightGrip = result[8]
                rightTrigger = result[9]
                rightTriggerPressed = result[10].toInt() == 0x01
                rightTriggerSync = result[11].toInt() == 0x01
            }
        }
    }

    /**
     * Byte.toInt sign-extends and the Int overload truncates back, so a stored -56 becomes -56 and
     * then 0xC8 again, and the bytes round-trip unchanged.
     */
    fun getVibrationCMD_Set(cfg: VibrationCfg) = getVibrationCMD_Set(
        cfg.leftGrip.toInt(),
        cfg.leftTrigger.toInt(),
        cfg.leftTriggerPressed,
        cfg.leftTriggerSync,
        cfg.rightGrip.toInt(),
        cfg.rightTrigger.toInt(),
        cfg.rightTriggerPressed,
        cfg.rightTriggerSync)
    //endregion
}
