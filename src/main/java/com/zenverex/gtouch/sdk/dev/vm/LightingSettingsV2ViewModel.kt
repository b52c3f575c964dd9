/*
 * Extends the V3 lighting model with V2 button-light schemes and strip brightness levels. btnList2
 * holds eight button schemes: five fixed presets at indexes 0–4 and three custom slots at 5–7. The
 * custom slots are stored in SharedPreferences under a separate key for each platform. The
 * expected order is loadBtnColorCfgList, then matchWithLocalCfg, which finds the scheme equal to
 * currentBtn and publishes its index through setCurBtnLightingCfg to selectedIndex. Strip
 * brightness moves between fixed levels through stepUp, stepDown and snapToStep.
 */
package com.zenverex.gtouch.sdk.dev.vm

import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.sdk.device.config.base.LightingCfgV2
import kotlin.math.abs

class LightingSettingsV2ViewModel  : LightingSettingsV3ViewModel() {

    private val TAG = "LightingSettingsV2VM"

    // 用于配置选择
    val firstCustomIndex = 5

    //  按键灯光设置预设第一行颜色
    private val presetOne = LightingCfgV2.LightingCfgV2Btn(
        floatArrayOf(120.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 1.0f, 1.0f),
        floatArrayOf(240.0f, 1.0f, 1.0f),
        floatArrayOf(60.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 0.0f, 1.0f),
    )

    //  按键灯光设置预设第二行颜色
    private val presetTwo = LightingCfgV2.LightingCfgV2Btn(
        floatArrayOf(240.0f, 1.0f, 1.0f),
        floatArrayOf(240.0f, 1.0f, 1.0f),
        floatArrayOf(240.0f, 1.0f, 1.0f),
        floatArrayOf(240.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 0.0f, 1.0f),
    )

    //  按键灯光设置预设第三行颜色
    private val presetThree = LightingCfgV2.LightingCfgV2Btn(
        floatArrayOf(60.0f, 1.0f, 1.0f),
        floatArrayOf(60.0f, 1.0f, 1.0f),
        floatArrayOf(60.0f, 1.0f, 1.0f),
        floatArrayOf(60.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 0.0f, 1.0f),
    )

    //  按键灯光设置预设第四行颜色
    private val presetFour = LightingCfgV2.LightingCfgV2Btn(
        floatArrayOf(120.0f, 1.0f, 1.0f),
        floatArrayOf(120.0f, 1.0f, 1.0f),
        floatArrayOf(120.0f, 1.0f, 1.0f),
        floatArrayOf(120.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 0.0f, 1.0f),
    )

    //  按键灯光设置预设第五行颜色
    private val presetFive = LightingCfgV2.LightingCfgV2Btn(
        floatArrayOf(0.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 1.0f, 1.0f),
        floatArrayOf(0.0f, 0.0f, 1.0f),
    )

    /**
     * Starts at -1, meaning no scheme is selected.
     */
    private val _selectedIndex = UnPeekLiveData<Int>(-1)
    // 记录当前选中的颜色卡片下标
    val selectedIndex: LiveData<Int> = _selectedIndex

    // 用于防止调用[matchWithLocalCfg]是重复执行[setCurBtnLightingCfg]
    var suppressSelect = false

    // 按键预设方案列表
    // 先将前面5个设置为预设方案, 后面3个作为自定义方案, 可保存/删除, 并存在SP, 随用户增删
    var btnList2: List<LightingCfgV2.LightingCfgV2Btn>
        = mutableListOf(presetOne, presetTwo, presetThree, presetFour, presetFive,
        LightingCfgV2.LightingCfgV2Btn(),
        LightingCfgV2.LightingCfgV2Btn(),
        LightingCfgV2.LightingCfgV2Btn()
    )

    // 组件灯光配置
    var strip: LightingCfgV2.LightingCfgV2Strip = LightingCfgV2.LightingCfgV2Strip()

    // 当前按键灯光配置
    var currentBtn: LightingCfgV2.LightingCfgV2Btn = LightingCfgV2.LightingCfgV2Btn()

    // 亮度档位
    val brightnessSteps = arrayListOf<Float>(0f, 0.25f, 0.5f, 0.75f, 1f)

    // 未连接设备前按照Xbox平台处理
    var platform = 0

    /**
     * 组件灯光亮度降档
     *
     * 0.95 降到 0.75
     * 0.75 降到 0.5
     * */
    fun stepDown(current: Float): Float {
        // Only the exact values 0.95 and 0.75 step down. Any other value, including 0.5, comes
        // back unchanged, so 0.5 is the lowest level this reaches.
        if (current == 0.75f) {
            return 0.5f
        } else if (current == 0.95f) {
            return 0.75f
        }
        return current
    }

    /**
     * 组件灯光亮度升档
     *
     * 0.5 升到 0.75
     * 0.75 升到 0.95
     * */
    fun stepUp(current: Float): Float {
        // Mirrors stepDown: 0.5 and 0.75 step up, while 0.95 or any other value is returned as is.
        if (current == 0.5f) {
            return 0.75f
        } else if (current== 0.75f) {
            return 0.95f
        }
        return current
    }

    /**
     * 加载按键预设颜色配置
     * */
    fun loadBtnColorCfgList() {
        // platform picks the key, so Xbox (platform 0) and every other platform keep separate
        // custom schemes.
        val s = if (isXboxPlatform()) {
            SPUtils.getInstance().getString("sp_btn_lighting_cfg_list_xbox")
        } else {
            SPUtils.getInstance().getString("sp_btn_lighting_cfg_list_switch")
        }
        LogUtils.debug(TAG, "loadBtnColorCfgList: $platform $s")
        // With nothing saved, custom slots 5 to 7 are reset to default schemes, which also clears
        // any schemes loaded earlier for the other platform.
        if (s.isNullOrEmpty()) {
            // SharePrefs没有保存的自定义方案, 需要清除自定义方案数据
            for (i in firstCustomIndex until btnList2.size) {
                (btnList2 as MutableList)[i] = LightingCfgV2.LightingCfgV2Btn()
            }
        } else {
            // SharePrefs保存有的自定义方案, 需要加载自定义方案数据
            val list = GsonUtils.fromJson<List<LightingCfgV2.LightingCfgV2Btn>>(s, GsonUtils.getListType(
                LightingCfgV2.LightingCfgV2Btn::class.java))
            // Saved schemes fill the custom slots in order from index 5. Slots beyond the saved
            // list's length keep what they held, and an empty saved list changes nothing.
            if (list.isNotEmpty()) {
                var listPos = 0
                for (i in list.indices) {
                    (btnList2 as MutableList)[firstCustomIndex + listPos] = list[i]
                    listPos++
                }
            }
        }
    }

    /**
     * 调用[loadBtnColorCfgList]方法后，需要调用这个方法根据方案列表值与当前按键的值进行颜色匹配，并更新选中的方案下标
     * */
    fun matchWithLocalCfg() {
        // Compares all five button colors by array content. If several schemes match, the loop
        // keeps the last index, and -1 means no match.
        var matchPos = -1
        for (i in 0 until btnList2.size) {
            if (btnList2[i].btnAColor.contentEquals(currentBtn.btnAColor)
                && btnList2[i].btnBColor.contentEquals(currentBtn.btnBColor)
                && btnList2[i].btnXColor.contentEquals(currentBtn.btnXColor)
                && btnList2[i].btnYColor.contentEquals(currentBtn.btnYColor)
                && btnList2[i].btnHomeColor.contentEquals(currentBtn.btnHomeColor)) {
                matchPos = i
            }
        }
        LogUtils.debug(TAG, "matchWithLocalCfg: $matchPos")
        // This goes through setCurBtnLightingCfg, so a pending suppressSelect swallows the
        // selection and the index is not published.
        setCurBtnLightingCfg(matchPos)
    }

    /**
     * 保存按键预设颜色配置
     * */
    fun saveBtnColorCfgList() {
        // Only the custom slots are saved. With eight entries, subList(5, 8) gives three schemes,
        // which are written under the current platform's key.
        val s = GsonUtils.toJson(btnList2.subList(firstCustomIndex, btnList2.size))
        LogUtils.debug(TAG, "saveBtnColorCfgList: $platform $s")
        if (isXboxPlatform()) {
            SPUtils.getInstance().put("sp_btn_lighting_cfg_list_xbox", s)
        } else {
            SPUtils.getInstance().put("sp_btn_lighting_cfg_list_switch", s)
        }
    }

    /**
     * 是否为Xbox平台
     *
     * @return Xbox平台返回true, 其余平台返回false
     * */
    fun isXboxPlatform(): Boolean {
        // platform starts at 0, so the Xbox keys are used until a device sets another value.
        return platform == 0
    }

    /**
     * Copies the fields into the existing strip object instead of replacing it, so anything
     * holding the strip reference sees the new values.
     */
    fun applyStrip(cfg: LightingCfgV2.LightingCfgV2Strip) {
        strip.left = cfg.left
        strip.center = cfg.center
        strip.right = cfg.right
        strip.effect = cfg.effect
        strip.speed = cfg.speed
    }

    /**
     * Exact levels pass through unchanged, and any other value becomes the nearest level. Example:
     * 0.6 is 0.1 from 0.5 and 0.15 from 0.75, so it becomes 0.5.
     */
    fun snapToStep(v: Float): Float {
        if (brightnessSteps.contains(v)) return v
        var best = brightnessSteps.last()
        var bestDiff = abs(v - best)
        for (s in brightnessSteps) {
            val d = abs(v - s)
            if (d < bestDiff) {
                bestDiff = d
                best = s
            }
        }
        return best
    }

    /**
     * 设置当前选中按键, 触发更新选中背景
     *
     * @param pos 0-4位置表示预设方案, 5-7位置表示自定义方案, -1显示无选中背景
     * */
    fun setCurBtnLightingCfg(pos: Int) {
        // When suppressSelect is set, this one call is dropped and the flag is cleared, so only
        // the next call is skipped.
        if (suppressSelect) {
            suppressSelect = false
            return
        }
        LogUtils.debug(TAG,"setCurBtnLightingCfg: $pos ")
        // setValue must run on the main thread, unlike the postValue calls in the device menu
        // model.
        _selectedIndex.setValue(pos)
        if (pos >= 0) {
            // currentBtn becomes the same object as the list entry, not a copy. A pos of -1 only
            // clears the highlight and leaves currentBtn unchanged.
            currentBtn = btnList2[pos]
        }
    }

}
