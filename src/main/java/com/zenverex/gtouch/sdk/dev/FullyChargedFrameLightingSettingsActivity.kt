package com.zenverex.gtouch.sdk.dev

/**
 * The frame lighting shown while the gamepad is fully charged: the frame lighting screen, with its
 * view model in mode 11 (queried under ConfigMark.LIGHTING_FRAME_FULLY_CHARGED).
 */
class FullyChargedFrameLightingSettingsActivity : FrameLightingSettingsActivity() {
    override val lightingMode: Byte = 11
}
