/*
 * Main-list card for the low-delay headset: newInstance fills its display fields from resources,
 * and goDetailAty opens the low-delay headset screen, then reports DeviceType.TWS_HEADSET.
 */
package cn.dradaria.entitiy

import android.content.Context
import app.device.main.DeviceNavigator
import app.device.main.DeviceType
import app.device.main.ResDrawable
import app.device.main.ResString
import app.device.main.report.TemperatureReporter
import cn.dradaria.baseres.utils.ResLoader

class TWSHeadsetItem : MainItem() {
    override fun goDetailAty(context: Context, isFromMain: Boolean) {
        DeviceNavigator.openLowDelayHeadset(context, isFromMain)
        TemperatureReporter.report(DeviceType.TWS_HEADSET)
    }

    companion object {
        /**
         * The status starts as the fast-pair text, so isConnected stays false until connectStatus
         * becomes the connected string.
         */
        fun newInstance(): TWSHeadsetItem {
            val item = TWSHeadsetItem()
            item.title = ResLoader.getString(ResString.peldetra_low_delay_headset)
            item.icon = ResLoader.getBitmap(ResDrawable.low_headset_card_icon)
            item.connectStatus = ResLoader.getString(ResString.fast_pair)
            item.desc = ResLoader.getString(ResString.handle_many_take)
            item.activeCode = 0
            item.isNewDevice = false
            return item
        }
    }
}
