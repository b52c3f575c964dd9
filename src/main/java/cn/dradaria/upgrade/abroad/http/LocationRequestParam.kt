package cn.dradaria.upgrade.abroad.http

import androidx.annotation.Keep
import device.DeviceInfo
import com.google.gson.Gson
import kotlin.jvm.JvmOverloads

@Keep
data class LocationRequestParam @JvmOverloads constructor(
    val langAndAreaCode:String = DeviceInfo.requestLangAndAreaCode
){
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
