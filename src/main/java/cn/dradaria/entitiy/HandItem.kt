/*
 * Main-list card for the handle, built by newInstance from string and bitmap resources;
 * goDetailAty opens the handle screen through DeviceNavigator and then reports DeviceType.HANDLE
 * to TemperatureReporter.
 */
package cn.dradaria.entitiy

import android.content.Context
import app.device.main.DeviceNavigator
import app.device.main.DeviceType
import app.device.main.ResDrawable
import app.device.main.ResString
import app.device.main.report.TemperatureReporter
import app.device.handle.bean.HandName
import cn.dradaria.baseres.utils.ResLoader

class HandItem : MainItem() {
    var mHandName: HandName? = null
    /**
     * Left and right power percentages for the card, both set to 0 by newInstance.
     */
    var percentOfPowerL = 0
    var percentOfPowerR = 0
    /**
     * Navigation comes first, then the report, so a failure in openHandle skips the report.
     */
    override fun goDetailAty(context: Context, isFromMain: Boolean) {
        DeviceNavigator.openHandle(context, isFromMain)
        TemperatureReporter.report(DeviceType.HANDLE)
    }

    companion object {
        /**
         * Starts the card with the quick-connect status text, activeCode 0 and isNewDevice false.
         */
        fun newInstance(): HandItem {
            val item = HandItem()
            item.title = ResLoader.getString(ResString.handle_peldetra_handle)
            item.icon = ResLoader.getBitmap(ResDrawable.handle_card_icon)
            item.connectStatus = ResLoader.getString(ResString.handle_quick)
            item.desc = ResLoader.getString(ResString.handle_esports_feel)
            item.activeCode = 0
            item.isNewDevice = false
            item.percentOfPowerL = 0
            item.percentOfPowerR = 0
            return item
        }
    }
}
