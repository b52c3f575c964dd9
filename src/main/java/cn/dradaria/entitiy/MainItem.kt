/*
 * Base for the main-list device cards: subclasses set the shared display fields and override
 * goDetailAty, whose default does nothing.
 */
package cn.dradaria.entitiy

import android.content.Context
import android.graphics.Bitmap
import app.device.main.ResString
import cn.dradaria.baseres.utils.ResLoader

open class MainItem {
    var title: String? = null
    var icon: Bitmap? = null
    var connectStatus: String? = null
    var desc: String? = null
    var activeCode = 0
    var isNewDevice = false

    open fun goDetailAty(context: Context, isFromMain: Boolean) {

    }

    /**
     * True only when connectStatus equals the connected string from resources; null or any other
     * text gives false.
     */
    open val isConnected: Boolean
        get() = connectStatus == ResLoader.getString(ResString.connected)

    override fun toString(): String {
        return "MainItem(title=$title, icon=$icon, connectStatus=$connectStatus, desc=$desc, activeCode=$activeCode, isNewDevice=$isNewDevice)"
    }
}
