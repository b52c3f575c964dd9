/*
 * Models a lighting setup as slots keyed by slot id. Each slot holds a brightness, a speed and a
 * list of frames, and each frame holds a list of colours stored as byte arrays. The nested classes
 * define value equality, so two setups compare field by field down to the colour bytes. toString
 * prints only the current slot.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.gcm.GcmFrameLightingUtil
import java.util.Arrays

class FrameLightingCfg {
    var slotCount = 0
    var currentSlotId: Int = 0 //实际从0开始数
    /**
     * Keys are slot ids. Nothing here checks that they stay below slotCount or that an entry
     * exists for currentSlotId.
     */
    var itemSlotConfigList: HashMap<Int, ItemSlotConfig> = HashMap()


    /**
     * 当前槽位配置信息
     */
    class ItemSlotConfig {
        // This count is stored separately from frameList.size, and both take part in equality and
        // hashCode.
        var frameCount: Int = 0
        var lightness: Int = 100
        var speed: Int = 0
        var frameList: ArrayList<Frame> = ArrayList()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemSlotConfig) return false

            if (frameCount != other.frameCount) return false
            // List equality calls Frame.equals on each pair of elements, so the order and the
            // number of frames both matter.
            if (frameList != other.frameList) return false
            if (lightness != other.lightness) return false
            if (speed != other.speed) return false

            return true
        }

        override fun hashCode(): Int {
            var result = frameCount
            result = 31 * result + frameList.hashCode()
            result = 31 * result + lightness
            result = 31 * result + speed
            return result
        }

        override fun toString(): String {
            var sb : StringBuilder = StringBuilder()
            frameList.forEach {
                sb.append("\n")
                sb.append(it)
            }
            return "frameCount:$frameCount, lightness:$lightness, speed:$speed, \nframeList:${sb}"
        }
    }

    /**
     * 每个帧的配置信息
     */
    class Frame {
        var lightingList: ArrayList<Lighting> = ArrayList()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Frame) return false

            if (lightingList != other.lightingList) return false
            return true
        }

        override fun hashCode(): Int {
            return lightingList.hashCode()
        }

        override fun toString(): String {
            var sb : StringBuilder = StringBuilder()
            lightingList.forEach {
                sb.append(GcmFrameLightingUtil.colorHex(it.color))
                sb.append(" ")
            }
            return sb.toString()
        }
    }

    /**
     * 每个帧的颜色信息
     */
    class Lighting {
        /**
         * Holds three bytes by default. Frame.toString renders them through
         * GcmFrameLightingUtil.colorHex.
         */
        var color: ByteArray = byteArrayOf(0, 0, 0)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Lighting) return false

            // Kotlin compares arrays by identity, so contentEquals is needed for two equal colours
            // to match. hashCode uses contentHashCode to stay consistent with this.
            if (!color.contentEquals(other.color)) return false

            return true
        }

        override fun hashCode(): Int {
            return color.contentHashCode()
        }

        override fun toString(): String {
            return "LightingColor(color=${Arrays.toString(color)})"
        }
    }

    override fun toString(): String {
        // Only the current slot is looked up. If the map has no entry for it, the string ends with
        // "null".
        val curSlotConfig = itemSlotConfigList[currentSlotId]
        return "slotCount:$slotCount, currentSlotId:$currentSlotId," + curSlotConfig.toString()
    }
}
