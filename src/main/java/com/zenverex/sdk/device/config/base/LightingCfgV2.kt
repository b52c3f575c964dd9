/*
 * Describes V2 lighting as one LED strip and two sets of button lights. Each colour is a float
 * triple in which -1 in the first slot marks it as unset. The strip reports a colour if any zone
 * is set, while a button set reports one only when all five buttons are set. The companion gives
 * the strip layout codes.
 */
package com.zenverex.sdk.device.config.base

class LightingCfgV2 {
    /** 灯带 */
    var stripColor = LightingCfgV2Strip()

    /** Xbox按键灯 abxy*/
    var xBoxBtnColor = LightingCfgV2Btn()

    /** 切换按键灯*/
    var switchBtnColor = LightingCfgV2Btn()

    class LightingCfgV2Strip {

        /**
         * 灯光布局
         */
        var lightingLayout: Int = STRIP_LIGHTING_LAYOUT_CENTER

        /** 左 */ var left: FloatArray = floatArrayOf(-1f, 0f, 0f)
        /** 中 */ var center: FloatArray = floatArrayOf(-1f, 0f, 0f)
        /** 右 */ var right: FloatArray = floatArrayOf(-1f, 0f, 0f)
        /** 灯光效果 */
        var effect: Int = 3
        /** 速度 */
        var speed: Int = 0x32

        /**
         * 设备支持的灯光效果列表
         */
        var supportEffectList: List<Int> = listOf(1, 2, 3, 4, 5, 0xFF)

        constructor()

        // The arrays are stored as given, not copied, so later changes the caller makes to them
        // show up here.
        constructor(left: FloatArray, center: FloatArray, right: FloatArray, effect: Int, speed: Int) {
            this.left = left
            this.center = center
            this.right = right
            this.effect = effect
            this.speed = speed
        }

        fun hasColor(): Boolean {
            // True when at least one zone is set; for example, left unset and center (0.5, 0, 0)
            // gives true.
            return left[0] != -1f || center[0] != -1f || right[0] != -1f
        }

        fun hasRight(): Boolean {
            return right[0] != -1f
        }

        fun hasCenter(): Boolean {
            return center[0] != -1f
        }

        fun hasLeft(): Boolean {
            return left[0] != -1f
        }

        override fun toString(): String {
            return "LightingCfgV2Strip(left=${left.contentToString()}," +
                    " center=${center.contentToString()}," +
                    " right=${right.contentToString()}," +
                    " effect=$effect, speed=$speed)"
        }
    }


    class LightingCfgV2Btn {
        var btnAColor: FloatArray
        var btnBColor: FloatArray
        var btnXColor: FloatArray
        var btnYColor: FloatArray
        /** HOME键 */ var btnHomeColor: FloatArray

        constructor() {
            btnAColor = floatArrayOf(-1f, 0f, 0f)
            btnBColor = floatArrayOf(-1f, 0f, 0f)
            btnXColor = floatArrayOf(-1f, 0f, 0f)
            btnYColor = floatArrayOf(-1f, 0f, 0f)
            btnHomeColor = floatArrayOf(-1f, 0f, 0f)
        }

        constructor(
            aColor: FloatArray,
            bColor: FloatArray,
            xColor: FloatArray,
            yColor: FloatArray,
            homeColor: FloatArray
        ) {
            btnAColor = aColor
            btnBColor = bColor
            btnXColor = xColor
            btnYColor = yColor
            btnHomeColor = homeColor
        }

        /**
         * Returns the five live arrays in A, B, X, Y, Home order, so writing into an element
         * changes this button set.
         */
        fun getColors(): Array<FloatArray> {
            return arrayOf(
                btnAColor,
                btnBColor,
                btnXColor,
                btnYColor,
                btnHomeColor
            )
        }

        fun hasColor(): Boolean {
            // Unlike the strip check, every one of the five buttons must be set, so a single -1
            // first slot, such as Home unset, makes this false.
            return btnAColor[0] != -1f && btnBColor[0] != -1f && btnXColor[0] != -1f && btnYColor[0] != -1f && btnHomeColor[0] != -1f
        }

        override fun toString(): String {
            return "LightingCfgV2Btn(btnAColor=${btnAColor.contentToString()}, btnBColor=${btnBColor.contentToString()}, btnXColor=${btnXColor.contentToString()}, btnYColor=${btnYColor.contentToString()}, btnHomeColor=${btnHomeColor.contentToString()})"
        }


    }

    companion object {
        /**
        0是center
        1是两侧
         */
        const val STRIP_LIGHTING_LAYOUT_CENTER = 0
        const val STRIP_LIGHTING_LAYOUT_LEFT_RIGHT = 1
    }

}
