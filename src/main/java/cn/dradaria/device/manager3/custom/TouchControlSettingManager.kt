package cn.dradaria.device.manager3.custom

import app.device.protocol.LightHall
import app.device.protocol.LightMode
import app.device.protocol.LightSpeed
import app.device.protocol.LightStrength
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting

/**
 * The listeners of a headset's touch-control and light settings, as the setting screens take them
 * from the BH4010 manager.
 */
interface TouchControlSettingManager {
    interface TouchControlSettingListener {
        fun onUserKeySettingChange(touchControlSetting: TouchControlSetting)
    }

    interface LightHallListener {
        fun onLightHallChange(mode: LightHall)
    }

    interface LightModeListener {
        fun onLightModeChange(mode: LightMode)
    }

    interface LightSpeedListener {
        fun onLightSpeedChange(mode: LightSpeed)
    }

    interface LightStrengthListener {
        fun onLightStrengthChange(mode: LightStrength)
    }

    interface LightColorListener

    interface LightBrightnessListener

    interface TouchTapListener

    interface TouchSwipeListener

    interface TouchHoldListener

    interface TouchGestureListener
}
