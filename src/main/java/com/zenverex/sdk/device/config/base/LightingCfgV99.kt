/*
 * Holds strip and button lighting defaults: two strips with IDs 1 and 2 and one button with key
 * code 450, plus lists of supported IDs, effects and key codes.
 */
package com.zenverex.sdk.device.config.base

class LightingCfgV99 {
    var stripColor:LightingCfgV3.LightingCfgV3Strip = LightingCfgV3.LightingCfgV3Strip()
    var btnColor:LightingCfgV3.LightingCfgV3Btn = LightingCfgV3.LightingCfgV3Btn()
    /**
     * Both strip IDs appear in supportStripIdList; each strip uses effect 1, speed 0 and
     * brightness 0.
     */
    var stripLightingCfgList : List<LightingCfgV3.LightingCfgV3Strip> = listOf(
        LightingCfgV3.LightingCfgV3Strip(1, floatArrayOf(180f, 1f, 0.5f), 1, 0, 0),
        LightingCfgV3.LightingCfgV3Strip(2, floatArrayOf(180f, 1f, 0.5f), 1, 0, 0)
    )
    var supportStripIdList : List<Int> = listOf(1, 2)
    var supportStripEffectList : List<Int> = listOf(1, 2, 4, 255)
    var btnLightingCfgList : List<LightingCfgV3.LightingCfgV3Btn> = listOf(
        LightingCfgV3.LightingCfgV3Btn(450, floatArrayOf(0f, 0f, 1f), 1)
    )
    var supportHidKeyCodeList : List<Int> = listOf(450)
    var supportBtnEffectList : List<Int> = listOf(1)
}
