/*
 * Main-list card for the hang headset: newInstance fills the title, icon, status and description
 * from resources, and goDetailAty opens the hang headset screen, then reports
 * DeviceType.HANG_HEADSET.
 */
package cn.dradaria.entitiy

import android.content.Context
import app.device.main.DeviceNavigator
import app.device.main.DeviceType
import app.device.main.ResDrawable
import app.device.main.ResString
import app.device.main.report.TemperatureReporter
import cn.dradaria.baseres.utils.ResLoader

class HangHeadsetItem : MainItem() {
    override fun goDetailAty(context: Context, isFromMain: Boolean) {
        DeviceNavigator.openHangHeadset(context, isFromMain)
        TemperatureReporter.report(DeviceType.HANG_HEADSET)
    }

    companion object {
        /**
         * The status starts as the fast-pair text, so isConnected is false until connectStatus is
         * replaced with the connected string.
         */
        fun newInstance(): HangHeadsetItem {
            val item = HangHeadsetItem()
            item.title = ResLoader.getString(ResString.peldetra_hang_headset)
            item.icon = ResLoader.getBitmap(ResDrawable.hangheadset_card_icon)
            item.connectStatus = ResLoader.getString(ResString.fast_pair)
            item.desc = ResLoader.getString(ResString.headset_low)
            item.activeCode = 0
            item.isNewDevice = false
            return item
        }
    }
}
