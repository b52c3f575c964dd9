package cn.dradaria.upgrade.abroad.http

import androidx.annotation.Keep
import app.device.DeviceInfo2
import cn.dradaria.neostore.ContextHolder
import com.google.gson.Gson

/**
 * Defaults are read from DeviceInfo2 each time an instance is built. Subclasses add their own
 * fields to the same JSON body.
 */
@Keep
open class CommonRequestParam(
    val deviceId: String = app.report.DeviceInfo2.getDeviceId(ContextHolder.getContext()),
    val model: String = DeviceInfo2.phoneModel,
    val modelRom: String = DeviceInfo2.modelRom,
    val systemRom: String = DeviceInfo2.phoneRom,
    val countryCode: String = DeviceInfo2.country3,
    val countryCodeForIp: String? = null
) {
    fun toJson(): String {
        // Gson serializes the runtime class, so subclass fields are included. A null
        // countryCodeForIp is omitted by default.
        return Gson().toJson(this)
    }
}
