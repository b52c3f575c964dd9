package cn.dradaria.device.ui2.jacket3

import org.greenrobot.eventbus.EventBus

/**
 * OTA status posted on the default EventBus by the jacket processors and screens; the jacket
 * activities receive it in onOtaStatusChange (6: update pending, 7: reconnect for the push, 9: done).
 */
class OtaStatusEvent(val status: Int) {
    companion object {
        @JvmStatic
        fun post(status: Int) {
            EventBus.getDefault().post(OtaStatusEvent(status))
        }
    }
}
