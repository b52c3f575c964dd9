/*
 * Holds the device locale as the only field of a JSON request body, which Gson builds on each
 * toJson call.
 */
package cn.dradaria.upgrade.abroad.http

import androidx.annotation.Keep
import app.device.DeviceInfo2
import com.google.gson.Gson
import kotlin.jvm.JvmOverloads

@Keep
data class LocationRequestParam @JvmOverloads constructor(
    val langAndAreaCode:String = DeviceInfo2.locale
){
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
