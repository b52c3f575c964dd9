/*
 * Main-list card for the jacket: newInstance fills its display fields from resources, and
 * goDetailAty opens the jacket screen with the card's connection state, then reports
 * DeviceType.JACKET.
 */
package cn.dradaria.entitiy

import android.content.Context
import app.device.main.DeviceNavigator
import app.device.main.DeviceType
import app.device.main.ResIcon
import app.device.main.ResString
import app.device.main.report.TemperatureReporter
import cn.dradaria.baseres.utils.ResLoader

class JacketItem : MainItem() {
    override fun goDetailAty(context: Context, isFromMain: Boolean) {
        // isConnected compares connectStatus with the connected string, so the initial
        // help_box2_name_0 status from newInstance passes false.
        DeviceNavigator.openJacket(context, isFromMain, isConnected)
        TemperatureReporter.report(DeviceType.JACKET)
    }

    companion object {
        fun newInstance(): JacketItem {
            val item = JacketItem()
            item.title = ResLoader.getString(ResString.jacket)
            item.icon = ResLoader.getBitmap(ResIcon.ic_jacket)
            item.connectStatus = ResLoader.getString(ResString.help_box2_name_0)
            item.desc = ResLoader.getString(ResString.jacket_item_des1)
            item.activeCode = 0
            item.isNewDevice = false
            return item
        }
    }
}
