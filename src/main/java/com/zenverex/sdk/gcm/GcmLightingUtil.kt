/*
 * Builds and parses lighting frames for a GCM device across three layouts (V1, V2 button/strip, V3
 * per-key/strip). Every builder fills a zeroed array: byte 0 is 5, byte 1 a frame id, byte 2 the
 * total length, byte 3 the action (0 query, 1 set, 2 reset), then payload, and calls
 * GcmProtocol.sum on the finished array. Reset builders for V1 and V2 resend defaults from
 * GcmProtocol.mDevDefConfig; V3 frames use GcmProtocol.devDefCfg.lightingColorMode to choose HSB
 * or RGB bytes. Parsers read fields at the offsets their matching set builder writes.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.device.config.base.LightingCfgV1
import com.zenverex.sdk.device.config.base.LightingCfgV2.LightingCfgV2Btn
import com.zenverex.sdk.device.config.base.LightingCfgV2.LightingCfgV2Strip
import com.zenverex.sdk.device.config.base.LightingCfgV3.LightingCfgV3Btn
import com.zenverex.sdk.device.config.base.LightingCfgV3.LightingCfgV3Strip
import com.zenverex.sdk.utils.ColorUtil
import com.zenverex.sdk.utils.KeyCodeUtil
import com.zenverex.sdk.utils.StringUtils
import com.zenverex.sdk.utils.XjLogUtil
import kotlin.Pair

object GcmLightingUtil {
    private const val TAG = "GcmLightingUtil"

    /**
     * Shared by the V1 and V2 queries; only the four header bytes are written, and the rest stays
     * zero.
     */
    private fun getLightingCMD_Query(type: Byte): ByteArray {
        // Only frame id 12 gets the shorter 18-byte query.
        val dataLen = if (type == 12.toByte()) {
            18
        } else {
            19
        }
        val cmd = ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = type
            this[2] = dataLen.toByte()
            this[3] = 0
        }
        // No builder ever writes the final byte itself; sum runs after every other byte is in
        // place, so any field written after this call would be missed.
        GcmProtocol.sum(cmd)
        return cmd
    }

    fun getLightingV1CMD_Query(): ByteArray {
        // Returns an empty array when no default config is loaded, which callers must treat as
        // "nothing to send".
        return GcmProtocol.mDevDefConfig?.let {
            getLightingCMD_Query(it.lightingType)
        } ?: ByteArray(0)
    }

    /**
     * A reset is just a set frame filled with the device's default V1 colors.
     */
    fun getLightingV1CMD_Reset(): ByteArray {
        return GcmProtocol.mDevDefConfig?.let {
            getLightingV1CMD_Set(it.lightingCfgV1)
        } ?: ByteArray(0)
    }

    /**
     * Both HSB triples are computed with the same cfg.brightness, and the frame id comes from the
     * default config rather than from cfg.
     */
    fun getLightingV1CMD_Set(cfg: LightingCfgV1): ByteArray {
        return GcmProtocol.mDevDefConfig?.let {
            getLightingV1CMD_Set(
                it.lightingType,
                cfg.leftRGB,
                ColorUtil.rgb2Hsv(cfg.leftRGB, cfg.brightness),
                cfg.rightRGB,
                ColorUtil.rgb2Hsv(cfg.rightRGB, cfg.brightness),
                cfg.speed.toByte(),
                cfg.effect.toByte()
            )
        } ?: ByteArray(0)
    }

    /**
     * Ids 5 and 6 pick the left or right button group; the set frames use the same ids in byte 1.
     */
    fun getLightingV2BtnCMD_Query(isLeft: Boolean): ByteArray {
        return getLightingCMD_Query(
            if (isLeft) {
                5.toByte()
            } else {
                6.toByte()
            }
        )
    }

    /**
     * Left takes the default xBoxBtnColor set, right the default switchBtnColor set.
     */
    fun getLightingV2BtnCMD_Reset(isLeft: Boolean): ByteArray {
        return GcmProtocol.mDevDefConfig?.let {
            getLightingV2BtnCMD_Set(
                isLeft,
                if (isLeft) {
                    it.lightingCfgV2.xBoxBtnColor
                } else {
                    it.lightingCfgV2.switchBtnColor
                }
            )
        } ?: ByteArray(0)
    }

    fun getLightingV2BtnCMD_Set(isLeft: Boolean, cfg: LightingCfgV2Btn): ByteArray {
        return getLightingV2BtnCMD_Set(
            (if (isLeft) {
                5
            } else {
                6
            }).toByte(),
            ColorUtil.hsbFloats2Bytes(cfg.btnAColor),
            ColorUtil.hsbFloats2Bytes(cfg.btnBColor),
            ColorUtil.hsbFloats2Bytes(cfg.btnXColor),
            ColorUtil.hsbFloats2Bytes(cfg.btnYColor),
            ColorUtil.hsbFloats2Bytes(cfg.btnHomeColor)
        )
    }

    /**
     * Id 4 is also what getLightingV2StripCMD_Set writes in byte 1.
     */
    fun getLightingV2StripCMD_Query(): ByteArray {
        return getLightingCMD_Query(4.toByte())
    }

    fun getLightingV2StripCMD_Reset(): ByteArray {
        return GcmProtocol.mDevDefConfig?.let {
            getLightingV2StripCMD_Set(it.lightingCfgV2.stripColor)
        } ?: ByteArray(0)
    }

    fun getLightingV2StripCMD_Set(cfg: LightingCfgV2Strip): ByteArray {
        return getLightingV2StripCMD_Set(
            ColorUtil.hsbFloats2Bytes(cfg.left),
            ColorUtil.hsbFloats2Bytes(cfg.center),
            ColorUtil.hsbFloats2Bytes(cfg.right),
            cfg.effect.toByte(),
            cfg.speed.toByte()
        )
    }

    /**
     * Per-key frame with id 8: byte 4 is the device scan code for hidKeyCode, bytes 5..7 color, 8
     * effect, 9 speed.
     */
    private fun getLightingV3BtnCMD(
        action: Byte,
        hidKeyCode: Int,
        hsb: FloatArray? = null,
        speed: Int? = null,
        effect: Int? = null
    ): ByteArray {
        // Only the set action carries color and effect; the speed byte is optional
        val dataLen = if (action == 1.toByte()) {
            // With speed the set frame is 11 bytes (0..9 written, 10 left for sum); without it 10
            // bytes; query and reset are 6 bytes.
            if (speed == null) 10 else 11
        } else {
            6
        }
        val cmd = ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = 8
            this[2] = dataLen.toByte()
            this[3] = action
            this[4] = KeyCodeUtil.getGcmScanCodeByHidKeyCode(hidKeyCode)
            // If hsb is missing, not exactly three values, or devDefCfg is null, bytes 5..7 stay
            // zero.
            if (hsb != null && hsb.size == 3) {
                GcmProtocol.devDefCfg?.let {
                    // Mode 1 sends the color as HSB bytes; any other mode converts it to RGB
                    // bytes.
                    val tmp = if (it.lightingColorMode == 1) {
                        ColorUtil.hsbFloats2Bytes(hsb)
                    } else {
                        ColorUtil.hsbFloats2RgbBytes(hsb)
                    }
                    this[5] = tmp[0]
                    this[6] = tmp[1]
                    this[7] = tmp[2]
                }
            }
            // Only the set action passes these; a 6-byte query or reset frame has no index 8 or 9.
            if (effect != null) this[8] = effect.toByte()
            if (speed != null) this[9] = speed.toByte()
        }
        GcmProtocol.sum(cmd)
        return cmd
    }

    fun getLightingV3BtnCMD_Query(hidKeyCode: Int): ByteArray {
        return getLightingV3BtnCMD(0.toByte(), hidKeyCode)
    }

    fun getLightingV3BtnCMD_Set(
        hidKeyCode: Int,
        hsbColor: FloatArray,
        effect: Int? = null,
        speed: Int? = null
    ): ByteArray {
        // The helper takes speed before effect, so the arguments are swapped here on purpose; a
        // missing effect becomes 1.
        return getLightingV3BtnCMD(1.toByte(), hidKeyCode, hsbColor, speed, effect ?: 1)
    }

    fun getLightingV3BtnCMD_Reset(hidKeyCode: Int): ByteArray {
        return getLightingV3BtnCMD(2.toByte(), hidKeyCode)
    }

    /**
     * Strip frames use id 12; stripId is truncated to one byte, so 257 becomes 1.
     */
    fun getLightingV3StripCMD_Query(stripId: Int): ByteArray {
        val dataLen = 6
        val cmd = ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = 12
            this[2] = dataLen.toByte()
            this[3] = 0
            this[4] = stripId.toByte()
        }
        GcmProtocol.sum(cmd)
        return cmd
    }

    /**
     * Layout: 4 strip id, 5..7 color, 8 effect, 9 speed, 10 brightness; 12 bytes total with index
     * 11 left for sum.
     */
    fun getLightingV3StripCMD_Set(stripCfg: LightingCfgV3Strip): ByteArray {
        val dataLen = 12
        val cmd = ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = 12
            this[2] = dataLen.toByte()
            this[3] = 1
            this[4] = stripCfg.stripId.toByte()
            // A color array that is not exactly three values, or a null devDefCfg, leaves bytes
            // 5..7 at zero.
            if (stripCfg.color.size == 3) {
                GcmProtocol.devDefCfg?.let {
                    val tmp = if (it.lightingColorMode == 1) {
                        ColorUtil.hsbFloats2Bytes(stripCfg.color)
                    } else {
                        ColorUtil.hsbFloats2RgbBytes(stripCfg.color)
                    }
                    this[5] = tmp[0]
                    this[6] = tmp[1]
                    this[7] = tmp[2]
                }
            }
            // toByte keeps the low eight bits, so a speed of 300 is sent as 44.
            this[8] = stripCfg.effect.toByte()
            this[9] = stripCfg.speed.toByte()
            this[10] = stripCfg.brightness.toByte()
        }
        GcmProtocol.sum(cmd)
        return cmd
    }

    fun getLightingV3StripCMD_Reset(stripId: Int): ByteArray {
        val dataLen = 6
        val cmd = ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = 12
            this[2] = dataLen.toByte()
            this[3] = 2
            this[4] = stripId.toByte()
        }
        GcmProtocol.sum(cmd)
        return cmd
    }

    // The data is checked against the sent command only when one is given
    fun parseLightingCfgV1(cmd: ByteArray?, data: ByteArray?): LightingCfgV1? {
        // Needs at least 18 bytes; shorter data makes copyOfRange or indexing throw. RGB sits at
        // 4..6 and 10..12, matching the V1 set layout.
        return (if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data)?.let {
            LightingCfgV1().apply {
                leftRGB = it.copyOfRange(4, 7)
                rightRGB = it.copyOfRange(10, 13)
                // Index 9 is the third byte of the left HSB triple; masking turns a signed byte
                // such as -56 into 200.
                brightness = it[9].toInt() and 0xFF
                speed = it[16].toInt() and 0xFF
                effect = it[17].toInt() and 0xFF
            }
        }
    }

    /**
     * Reads five HSB triples from offsets 4 to 18, so data needs at least 19 bytes.
     */
    fun parseLightingCfgV2Btn(cmd: ByteArray?, data: ByteArray?): LightingCfgV2Btn? {
        return (if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data)?.let {
            LightingCfgV2Btn().apply {
                btnAColor = ColorUtil.hsbBytes2Floats(it.copyOfRange(4, 7))
                btnBColor = ColorUtil.hsbBytes2Floats(it.copyOfRange(7, 10))
                btnXColor = ColorUtil.hsbBytes2Floats(it.copyOfRange(10, 13))
                btnYColor = ColorUtil.hsbBytes2Floats(it.copyOfRange(13, 16))
                btnHomeColor = ColorUtil.hsbBytes2Floats(it.copyOfRange(16, 19))
            }
        }
    }

    /**
     * Triples at 4..12, then effect at 13 and speed at 14, the same order
     * getLightingV2StripCMD_Set writes them.
     */
    fun parseLightingCfgV2Strip(cmd: ByteArray?, data: ByteArray?): LightingCfgV2Strip? {
        return (if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data)?.let {
            XjLogUtil.d(TAG, "parseLightingCfgV2Strip: " + StringUtils.bytes2HexString(it))
            LightingCfgV2Strip().apply {
                left = ColorUtil.hsbBytes2Floats(it.copyOfRange(4, 7))
                center = ColorUtil.hsbBytes2Floats(it.copyOfRange(7, 10))
                right = ColorUtil.hsbBytes2Floats(it.copyOfRange(10, 13))
                effect = it[13].toInt() and 0xFF
                speed = it[14].toInt() and 0xFF
            }
        }
    }

    /**
     * Color decoding mirrors the builder's mode switch; with devDefCfg null, color keeps its
     * default value.
     */
    fun parseLightingCfgV3Btn(cmd: ByteArray?, data: ByteArray?): LightingCfgV3Btn? {
        return (if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data)?.let {
            LightingCfgV3Btn().apply {
                hidKeyCode = KeyCodeUtil.getHidKeyCodeByGcmScanCode(it[4])
                GcmProtocol.devDefCfg?.let { cfg ->
                    color = if (cfg.lightingColorMode == 1) {
                        ColorUtil.hsbBytes2Floats(it.copyOfRange(5, 8))
                    } else {
                        ColorUtil.rgb2HsvFloats(it.copyOfRange(5, 8))
                    }
                }
                effect = it[8].toInt() and 0xFF
                // Only an 11-byte reply carries byte 9, the same slot the builder fills with
                // speed.
                if (it.size == 11) {
                    rate = it[9].toInt() and 0xFF
                }
            }
        }
    }

    /**
     * Reads the 11 payload bytes the V3 strip set frame writes, so data needs at least 11 bytes.
     */
    fun parseLightingCfgV3Strip(cmd: ByteArray?, data: ByteArray?): LightingCfgV3Strip? {
        return (if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data)?.let {
            LightingCfgV3Strip().apply {
                stripId = it[4].toInt() and 0xFF
                GcmProtocol.devDefCfg?.let { cfg ->
                    color = if (cfg.lightingColorMode == 1) {
                        ColorUtil.hsbBytes2Floats(it.copyOfRange(5, 8))
                    } else {
                        ColorUtil.rgb2HsvFloats(it.copyOfRange(5, 8))
                    }
                }
                effect = it[8].toInt() and 0xFF
                speed = it[9].toInt() and 0xFF
                brightness = it[10].toInt() and 0xFF
            }
        }
    }

    /**
     * Returns (0, false) when data is null or fails verification against cmd.
     */
    fun parseLightingCfgV3StripSetResult(cmd: ByteArray?, data: ByteArray?): Pair<Int, Boolean> {
        var stripId = 0
        var isSuccess = false
        (if (cmd != null) GcmProtocol.verifyReadData(cmd, data) else data)?.let {
            stripId = it[4].toInt() and 0xFF
            // A zero status byte at index 5 means the device accepted the set.
            isSuccess = it[5] == 0x00.toByte()
        }
        return Pair(stripId, isSuccess)
    }

    /**
     * V1 layout: 4..6 left RGB, 7..9 left HSB, 10..12 right RGB, 13..15 right HSB, 16 speed, 17
     * effect; index 18 is left for sum.
     */
    private fun getLightingV1CMD_Set(
        type: Byte,
        leftRGB: ByteArray,
        leftHSB: ByteArray,
        rightRGB: ByteArray,
        rightHSB: ByteArray,
        speed: Byte,
        effect: Byte
    ): ByteArray {
        val dataLen = 19
        return ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = type
            this[2] = dataLen.toByte()
            this[3] = 1
            // Arrays with fewer than three bytes are skipped and their slots stay zero; extra
            // bytes are ignored.
            if (leftRGB.size > 2) {
                this[4] = leftRGB[0]
                this[5] = leftRGB[1]
                this[6] = leftRGB[2]
            }
            if (leftHSB.size > 2) {
                this[7] = leftHSB[0]
                this[8] = leftHSB[1]
                this[9] = leftHSB[2]
            }
            if (rightRGB.size > 2) {
                this[10] = rightRGB[0]
                this[11] = rightRGB[1]
                this[12] = rightRGB[2]
            }
            if (rightHSB.size > 2) {
                this[13] = rightHSB[0]
                this[14] = rightHSB[1]
                this[15] = rightHSB[2]
            }
            this[16] = speed
            this[17] = effect

            GcmProtocol.sum(this)
        }
    }

    /**
     * type should be 5 or 6 as chosen by the Boolean overload; five triples fill 4..18 and index
     * 19 is left for sum.
     */
    fun getLightingV2BtnCMD_Set(type: Byte, aHSB: ByteArray, bHSB: ByteArray, xHSB: ByteArray, yHSB: ByteArray, homeHSB: ByteArray): ByteArray {
        val dataLen = 20
        return ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = type
            this[2] = dataLen.toByte()
            this[3] = 1
            if (aHSB.size > 2) {
                this[4] = aHSB[0]
                this[5] = aHSB[1]
                this[6] = aHSB[2]
            }
            if (bHSB.size > 2) {
                this[7] = bHSB[0]
                this[8] = bHSB[1]
                this[9] = bHSB[2]
            }
            if (xHSB.size > 2) {
                this[10] = xHSB[0]
                this[11] = xHSB[1]
                this[12] = xHSB[2]
            }
            if (yHSB.size > 2) {
                this[13] = yHSB[0]
                this[14] = yHSB[1]
                this[15] = yHSB[2]
            }
            if (homeHSB.size > 2) {
                this[16] = homeHSB[0]
                this[17] = homeHSB[1]
                this[18] = homeHSB[2]
            }
            GcmProtocol.sum(this)
        }
    }

    /**
     * 16-byte frame: three triples at 4..12, effect 13, speed 14, index 15 left for sum.
     */
    fun getLightingV2StripCMD_Set(left: ByteArray, center: ByteArray, right: ByteArray, effect: Byte, speed: Byte): ByteArray {
        val dataLen = 16
        return ByteArray(dataLen).apply {
            this[0] = 5
            this[1] = 4
            this[2] = dataLen.toByte()
            this[3] = 1
            if (left.size > 2) {
                this[4] = left[0]
                this[5] = left[1]
                this[6] = left[2]
            }
            if (center.size > 2) {
                this[7] = center[0]
                this[8] = center[1]
                this[9] = center[2]
            }
            if (right.size > 2) {
                this[10] = right[0]
                this[11] = right[1]
                this[12] = right[2]
            }
            this[13] = effect
            this[14] = speed
            GcmProtocol.sum(this)
        }
    }
}
