/*
 * Extends the V3 lighting defaults with supported strip effect codes.
 */
package com.zenverex.sdk.device.config.base

class LightingCfgV5: LightingCfgV3() {
    var stripSupportEffectList : List<Int> = listOf(1, 2, 3, 4, 5, 255)
}
