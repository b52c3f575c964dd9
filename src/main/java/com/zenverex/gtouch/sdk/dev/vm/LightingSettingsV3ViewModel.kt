/*
 * Base view model for button lighting colors, extended by LightingSettingsV2ViewModel. colorList
 * has eight slots at 0–7 for user colors, followed by a fixed palette. loadColorList fills slots
 * from startIndex with colors from SharedPreferences, and saveColorList writes slots startIndex up
 * to endIndex back. loadLightingCfg loads those colors, then takes the button configurations from
 * GcmProtocol.devDefCfg and selects the first one.
 */
package com.zenverex.gtouch.sdk.dev.vm

import androidx.lifecycle.ViewModel
import codes.side.andcolorpicker.model.IntegerHSLColor
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.zenverex.sdk.device.config.base.LightingCfgV3
import com.zenverex.sdk.gcm.GcmProtocol

/**
 * 灯光配置V3
 * */
open class LightingSettingsV3ViewModel : ViewModel() {

    private val TAG = "LightingSettingsV3VM"

    // 最小亮度
    private val minBrightness = 0.7f

    /**
     * 自定义颜色开始位置索引
     * */
    val startIndex = 1

    /**
     * 结束位置索引
     * */
    val endIndex = 8

    /**
     * 灯光颜色配置表
     * */
    var colorList: MutableList<FloatArray> = mutableListOf(
        floatArrayOf(),
        floatArrayOf(),
        floatArrayOf(),
        floatArrayOf(),
        floatArrayOf(),
        floatArrayOf(),
        floatArrayOf(),
        floatArrayOf(),
        floatArrayOf(193.0f, 0.66f, 0.76f),
        floatArrayOf(358.0f, 0.85f, 0.52f),
        floatArrayOf( 24.0f, 1.00f, 0.58f),
        floatArrayOf( 57.0f, 1.00f, 0.50f),
        floatArrayOf(138.0f, 0.68f, 0.41f),
        floatArrayOf(198.0f, 1.00f, 0.45f),
        floatArrayOf(236.0f, 0.58f, 0.52f),
        floatArrayOf(299.0f, 0.38f, 0.46f),
        floatArrayOf(75.0f, 0.80f, 0.51f),
        floatArrayOf(21.0f, 0.41f, 0.53f),
        floatArrayOf(47.0f, 1.00f, 0.53f),
        floatArrayOf(50.0f, 0.66f, 0.81f),
        floatArrayOf(175.0f, 0.80f, 0.51f),
        floatArrayOf(121.0f, 0.41f, 0.53f),
        floatArrayOf(147.0f, 1.00f, 0.53f),
        floatArrayOf(150.0f, 0.66f, 0.81f)
    )

    // 按键配置
    lateinit var lightingCfgV3BtnList: List<LightingCfgV3.LightingCfgV3Btn>

    // 当前按键配置
    lateinit var curBtnLightingCfgV3: LightingCfgV3.LightingCfgV3Btn

    /**
     * Packs an HSL color into the [hue, saturation, lightness] order that colorList uses.
     */
    fun toHslArray(color: IntegerHSLColor): FloatArray {
        return floatArrayOf(color.floatH, color.floatS, color.floatL)
    }

    /**
     * 将亮度映射到[minBrightness, 1]区间, 亮度不大于0时为0
     * */
    fun adjustBrightness(hsb: FloatArray): FloatArray {
        // Needs at least three elements. Example: lightness 0.5 becomes 0.7 + 0.5 × 0.3 = 0.85,
        // and lightness 1 stays 1, while hue and saturation are copied unchanged.
        val l = hsb[2]
        val newL = if (l > 0.0f) minBrightness + l * (1 - minBrightness) else 0.0f
        return floatArrayOf(hsb[0], hsb[1], newL)
    }

    /**
     * 加载按键灯光配置
     * */
    open fun loadLightingCfg() {
        loadColorList()
        // A missing device config or a missing lighting section gives an empty list.
        lightingCfgV3BtnList = GcmProtocol.devDefCfg?.lightingCfgV3?.btnLightingCfgList ?: ArrayList()
        // When the list is empty, curBtnLightingCfgV3 is left unassigned and reading it throws.
        if (lightingCfgV3BtnList.isNotEmpty()) {
            curBtnLightingCfgV3 = lightingCfgV3BtnList[0] // 默认选中第一个
        }
    }

    /**
     * 读本地自定义颜色配置
     * */
    fun loadColorList() {
        val string = SPUtils.getInstance().getString("sp_btn_lighting_color_list")
        if (!string.isNullOrEmpty())  {
            val list = GsonUtils.fromJson<List<FloatArray>>(string, GsonUtils.getListType(FloatArray::class.java))
            if (list.isNotEmpty()) {
                for (i in list.indices) {
                    // Saved colors go into slots starting at index 1, in order, and index 0 is not
                    // touched here.
                    colorList[startIndex + i] = list[i]
                }
            }
        }
    }

    /**
     * 保存自定义灯光颜色
     * */
    fun saveColorList() {
        // subList(1, 8) saves seven colors, slots 1 through 7. endIndex is exclusive, so slot 8,
        // the first palette color, is not saved.
        val s = GsonUtils.toJson(colorList.subList(startIndex, endIndex))
        SPUtils.getInstance().put("sp_btn_lighting_color_list", s)
    }

}
