/*
 * Pairs a display name with a PresetFrameLight effect; both values are fixed after construction.
 */
package com.zenverex.gtouch.sdk.entity

import com.zenverex.sdk.device.config.base.PresetFrameLight

class FrameLightingEffectEntity(
    val name: String,
    val effect: PresetFrameLight
)
