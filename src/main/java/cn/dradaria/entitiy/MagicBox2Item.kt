/*
 * Main-list card for box 2: newInstance fills title, icon, status and description from resources,
 * and goDetailAty opens the box 2 screen and then reports DeviceType.BOX_2.
 */
package cn.dradaria.entitiy

import android.content.Context
import app.device.main.DeviceNavigator
import app.device.main.DeviceType
import app.device.main.ResDrawable
import app.device.main.ResString
import app.device.main.report.TemperatureReporter
import cn.dradaria.baseres.utils.ResLoader

class MagicBox2Item : MainItem() {
    override fun goDetailAty(context: Context, isFromMain: Boolean) {
        // Unlike the jacket cards, no connection state is passed, so isConnected plays no part in
        // navigation here.
        DeviceNavigator.openBox2(context, isFromMain)
        TemperatureReporter.report(DeviceType.BOX_2)
    }


    companion object {
        fun newInstance(): MagicBox2Item {
            val item = MagicBox2Item()
            item.title = ResLoader.getString(ResString.peldetra_box2)
            item.icon = ResLoader.getBitmap(ResDrawable.box2_card_icon)
            item.connectStatus = ResLoader.getString(ResString.help_box2_name_0)
            item.desc = ResLoader.getString(ResString.wenkong)
            item.activeCode = 0
            item.isNewDevice = false
            return item
        }
    }

}
