/*
 * Builds the command frames for the gamepad's audio-vibration and motor-vibration settings and
 * routes the device's replies to registered callbacks. Each builder fills a byte array: the first
 * byte selects the feature (0x55 for audio vibration, 0xFF for the motor), the second the
 * operation type and the third a length equal to the array size. It then hands the array to
 * GcmProtocol.sum before returning it. Replies enter through parseAudioVibrationData or
 * parseVibrationMotorData, which choose a parser by the type byte and notify the callbacks in the
 * two shared lists, so a listener only hears replies that arrive while it is in a list.
 */
package com.zenverex.sdk.gcm

import com.zenverex.sdk.callback.AudioVibrationCfgCallback
import com.zenverex.sdk.callback.VibrationMotorCfgCallback
import com.zenverex.sdk.device.config.base.AudioVibrationCfg
import com.zenverex.sdk.device.config.base.VibrationMotorCfg

/**
 * 手柄设置 音频震动 协议工具类
 */
object GcmAudioVibrationUtil {
    /**
     * Feature byte at index 0 of every audio-vibration frame built here; the motor builders use
     * 0xFF instead.
     */
    const val COMMAND_AUDIO_VIBRATION: Byte = 0x55
    /**
     * Listeners for audio-vibration replies; dispatch iterates a copy, so a callback may add or
     * remove listeners while being notified.
     */
    var audioVibrationCfgCbList = mutableListOf<AudioVibrationCfgCallback>()
    var mVibrationMotorCfgCbList = mutableListOf<VibrationMotorCfgCallback>()

    /**
     * Type byte values for switch and media-volume sync; query, set and reset use the literals 0,
     * 1 and 2.
     */
    const val TYPE_SWITCH: Byte = 0x03
    const val TYPE_SYNC_MEDIA_VOLUME: Byte = 0x04

    /**
     * Decodes a config reply, using data as-is when raw is null. Byte 3 is the on flag, and only
     * when it is 1 are strength (byte 4) and the two ranges read, each as a high-byte-first 16-bit
     * value, e.g. 0x01, 0x2C gives 300. When off, those fields keep AudioVibrationCfg's defaults.
     * An input with the flag set needs at least 9 bytes, or indexing throws.
     */
    private fun parseAudioVibrationCfg(raw: ByteArray?, data: ByteArray?): AudioVibrationCfg? {
        val inputData = if (raw != null) GcmProtocol.verifyReadData(raw, data) else data
        return if (inputData == null) null else {
            val cfg = AudioVibrationCfg()
            cfg.isOpen = inputData[3].toInt() == 1
            if (cfg.isOpen) {
                cfg.strength = inputData[4].toInt()
                cfg.rangeMin = (inputData[5].toInt() and 0xFF shl 8 or (inputData[6].toInt() and 0xFF))
                cfg.rangeMax = (inputData[7].toInt() and 0xFF shl 8 or (inputData[8].toInt() and 0xFF))
            }
            cfg
        }
    }

    /**
     * “设置 AudioVibrationCfg”、“同步 媒体音量” 的结果
     */
    private fun parseAudioVibrationCfgResult(raw: ByteArray?, data: ByteArray?): Boolean {
        val inputData = if (raw != null) GcmProtocol.verifyReadData(raw, data) else data
        // A status of 0 in byte 3 means success; a null input counts as failure.
        return inputData != null && inputData[3].toInt() == 0
    }

    /**
     * 设置 电机音震 预设配置 参数的结果
     */
    private fun parseVibrationMotorResult(raw: ByteArray?, data: ByteArray?): Boolean {
        val inputData = if (raw != null) GcmProtocol.verifyReadData(raw, data) else data
        // The motor reply's status is read from byte 4, not byte 3; 0 means success.
        return inputData != null && inputData[4].toInt() == 0
    }

    /**
     * Frame: 0x55, type 3, length 5, then 1 to turn audio vibration on or 0 to turn it off; the
     * reply carries a full config for onSwitchResult.
     */
    fun getAudioVibrationCMD_Switch(open: Boolean): ByteArray {
        val data = ByteArray(5)
        data[0] = COMMAND_AUDIO_VIBRATION
        data[1] = TYPE_SWITCH
        data[2] = 0x5
        data[3] = (if (open) 1 else 0).toByte()
        GcmProtocol.sum(data)
        return data
    }

    /**
     * The query has type 0 and no payload; its reply is decoded into a config and given to
     * onQueryResult.
     */
    fun getAudioVibrationCfgCMD_Query(): ByteArray {
        val data = ByteArray(4)
        data[0] = COMMAND_AUDIO_VIBRATION
        data[1] = 0
        data[2] = 4
        GcmProtocol.sum(data)
        return data
    }

    /**
     * 复位
     */
    fun getAudioVibrationCfgCMD_Reset(): ByteArray {
        // Type 2; like the query, its reply carries a full config passed to onResetResult.
        val data = ByteArray(4)
        data[0] = COMMAND_AUDIO_VIBRATION
        data[1] = 0x02
        data[2] = 0x04
        GcmProtocol.sum(data)
        return data
    }

    /**
     * Strength goes in byte 3, cut to its low 8 bits. Each range is written low byte first, e.g.
     * rangeMin 300 gives 0x2C then 0x01. Only a status comes back, through onSetResult.
     */
    fun getAudioVibrationCfgCMD_Set(cfg: AudioVibrationCfg): ByteArray {
        val data = ByteArray(9)
        data[0] = COMMAND_AUDIO_VIBRATION
        data[1] = 0x01
        data[2] = 0x09
        data[3] = cfg.strength.toByte()
        data[4] = (cfg.rangeMin and 0xFF).toByte()
        data[5] = (cfg.rangeMin shr 8 and 0xFF).toByte()
        data[6] = (cfg.rangeMax and 0xFF).toByte()
        data[7] = (cfg.rangeMax shr 8 and 0xFF).toByte()
        GcmProtocol.sum(data)
        return data
    }

    /**
     * Volume is cut to one byte, so 256 is sent as 0; the reply status goes to
     * onSyncMediaVolumeResult.
     */
    fun getSyncMediaVolumeCMD(volume: Int): ByteArray {
        val data = ByteArray(5)
        data[0] = COMMAND_AUDIO_VIBRATION
        data[1] = TYPE_SYNC_MEDIA_VOLUME
        data[2] = 0x5
        data[3] = volume.toByte()
        GcmProtocol.sum(data)
        return data
    }

    /**
     * 收到数据后，解析并执行上层回调
     */
    fun parseAudioVibrationData(resultData: ByteArray) {
        try {
            // With no listeners, the reply is not decoded at all.
            if (audioVibrationCfgCbList.isNotEmpty()) {
                // Types 0, 2 and 3 carry a config, types 1 and 4 only a status, and any other type
                // is ignored.
                if (resultData[1].toInt() == 0 || resultData[1].toInt() == 0x02 || resultData[1].toInt() == 0x03) {
                    val result = parseAudioVibrationCfg(null, resultData)
                    // The snapshot lets callbacks change the list during dispatch without breaking
                    // the loop.
                    val copyList = audioVibrationCfgCbList.toList()
                    for (cb in copyList) {
                        when (resultData[1].toInt()) {
                            0x00 -> {
                                cb.onQueryResult(result)
                            }
                            0x02 -> {
                                cb.onResetResult(result)
                            }
                            0x03 -> {
                                cb.onSwitchResult(result)
                            }
                        }
                    }
                }
                else if (resultData[1].toInt() == 0x01 || resultData[1].toInt() == 0x04) {
                    val result = parseAudioVibrationCfgResult(null, resultData)
                    val copyList = audioVibrationCfgCbList.toList()
                    for (cb in copyList) {
                        when (resultData[1].toInt()) {
                            0x01 -> {
                                cb.onSetResult(result)
                            }
                            0x04 -> {
                                cb.onSyncMediaVolumeResult(result)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Short frames and exceptions from callbacks are printed and swallowed, so a throwing
            // callback leaves the remaining ones un-notified.
            e.printStackTrace()
        }
    }

    fun parseVibrationMotorData(resultData: ByteArray) {
        try {
            if (mVibrationMotorCfgCbList.isNotEmpty()) {
                // Decoded once up front, even for type 1, whose callbacks get the raw bytes
                // instead.
                val result = parseVibrationMotorResult(null, resultData)
                for (cb in mVibrationMotorCfgCbList.toList()) {
                    // Type 1 (set) passes the raw reply to onSetVibrationCfg; any other type is
                    // reported as a success flag to onSwitchVibrationMotorPreSetCfg.
                    when (resultData[1].toInt()) {
                        0x01 -> {
                            cb.onSetVibrationCfg(resultData)
                        }
                        else -> {
                            cb.onSwitchVibrationMotorPreSetCfg(result)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Frame: 0xFF marker, type 1, length 14, a fixed 1 at byte 3, then nine tuning values in bytes
     * 4 to 12. Each getter result is cut to its low 8 bits, so 300 becomes 44.
     */
    fun getVibrationMotorCMD_Set(cfg: VibrationMotorCfg): ByteArray {
        // data[0]=0xFF 表示是电机震动配置
        val data = ByteArray(14)
        data[0] = 0xFF.toByte()
        data[1] = 0x1
        data[2] = 0x0E
        data[3] = 1 // 固定为1
        data[4] = cfg.getAmplitudeAdd().toByte() // 激励增幅
        data[5] = cfg.getAmplitudeReduce().toByte() // 激励减幅
        data[6] = cfg.getEQGain().toByte() // eg 参数
        data[7] = cfg.getADSRControl().toByte() // adsr
        data[8] = cfg.getWeight().toByte() // 权重
        data[9] = cfg.getLowPassFilter().toByte() // Low-Pass(低通)
        data[10] = cfg.getHeightPassFilter().toByte() // height-Pass(高通)
        data[11] = cfg.getCH0Mode().toByte()
        data[12] = cfg.getCH1Mode().toByte()
        GcmProtocol.sum(data)
        return data
    }

    // type=3,切换预设
    fun getVibrationMotorPreSetCfgCMD_Switch(which: Int): ByteArray {
        // Preset switch frame: 0xFF, type 3, length 6, a fixed 1 at byte 3 and the preset index,
        // cut to one byte, at byte 4.
        val data = ByteArray(6)
        data[0] = 0xFF.toByte()
        data[1] = 0x3
        data[2] = 0x06
        data[3] = 0x01
        data[4] = which.toByte()
        GcmProtocol.sum(data)
        return data
    }
}
