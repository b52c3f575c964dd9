package com.zenverex.sdk.device.config.base

/**
 * The preset frame-lighting effects as slot configs: frames of the pad's five lights, built from
 * what each preset's name says (the pad maker's own preset tables are not in the tree).
 */
object FrameLightingHelper {

    private const val LIGHT_COUNT = 5

    private val OFF = byteArrayOf(0, 0, 0)
    private val RED = byteArrayOf(0xFF.toByte(), 0, 0)
    private val BLUE = byteArrayOf(0, 0, 0xFF.toByte())
    private val WHITE = byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte())
    private val RAINBOW = listOf(
        RED,
        byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0),
        byteArrayOf(0, 0xFF.toByte(), 0),
        BLUE,
        byteArrayOf(0x80.toByte(), 0, 0xFF.toByte())
    )

    private fun frame(colorOf: (Int) -> ByteArray): FrameLightingCfg.Frame {
        val frame = FrameLightingCfg.Frame()
        for (light in 0 until LIGHT_COUNT) {
            frame.lightingList.add(FrameLightingCfg.Lighting().apply { color = colorOf(light).copyOf() })
        }
        return frame
    }

    private fun scaled(color: ByteArray, percent: Int) =
        ByteArray(color.size) { i -> ((color[i].toInt() and 0xFF) * percent / 100).toByte() }

    fun getFrameLightingCfg(preset: PresetFrameLight): FrameLightingCfg.ItemSlotConfig {
        val frames: List<FrameLightingCfg.Frame> = when (preset) {
            // One white light runs from the first light to the last.
            PresetFrameLight.FLOW -> (0 until LIGHT_COUNT).map { step -> frame { if (it == step) WHITE else OFF } }
            // The five colours turn along the lights.
            PresetFrameLight.RAINBOW -> (0 until LIGHT_COUNT).map { step -> frame { RAINBOW[(it + step) % LIGHT_COUNT] } }
            // All lights breathe red up and down.
            PresetFrameLight.PULSE -> listOf(25, 50, 100, 50).map { percent -> frame { scaled(RED, percent) } }
            // Red from one end and blue from the other close in on the middle.
            PresetFrameLight.STANDOFF -> (0..LIGHT_COUNT / 2).map { step ->
                frame { if (it <= step) RED else if (it >= LIGHT_COUNT - 1 - step) BLUE else OFF }
            }
            // All lights flash red.
            PresetFrameLight.ALARM -> listOf(frame { RED }, frame { OFF })
            PresetFrameLight.DISABLE -> listOf(frame { OFF })
        }
        return FrameLightingCfg.ItemSlotConfig().apply {
            frameList.addAll(frames)
            frameCount = frames.size
        }
    }
}
