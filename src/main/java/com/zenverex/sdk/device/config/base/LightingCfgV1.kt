/*
 * Holds a V1 lighting setting: left and right RGB colours as byte arrays, plus brightness, speed
 * and effect numbers. It has setters for the colours and a readable dump.
 */
package com.zenverex.sdk.device.config.base

import com.zenverex.sdk.constants.XjStateCode

class LightingCfgV1 {
    /**
     * copyOf gives each instance its own array, so the colour setters never write into the shared
     * default.
     */
    var leftRGB = XjStateCode.LIGHTING_DEF_FLOW_START_COLOR.copyOf()
    var rightRGB = XjStateCode.LIGHTING_DEF_FLOW_START_COLOR.copyOf()
    var brightness = 100
    var speed = 200
    var effect = 3

    fun setLeftColor(r: Int, g: Int, b: Int) {
        // Each channel keeps only its low eight bits, so 255 is stored as -1, and toString prints
        // it back as 255 through toUByte.
        leftRGB[0] = r.toByte()
        leftRGB[1] = g.toByte()
        leftRGB[2] = b.toByte()
    }

    fun setRightColor(r: Int, g: Int, b: Int) {
        rightRGB[0] = r.toByte()
        rightRGB[1] = g.toByte()
        rightRGB[2] = b.toByte()
    }

    override fun toString(): String {
        return "LightingCfg(leftRGB=${leftRGB[0].toUByte()}/${
            leftRGB[1].toUByte()
        }/${
            leftRGB[2].toUByte()
        }, rightRGB=${
            rightRGB[0].toUByte()
        }/${
            rightRGB[1].toUByte()
        }/${
            rightRGB[2].toUByte()
        }, brightness=$brightness, speed=$speed, effect=$effect)"
    }
}
