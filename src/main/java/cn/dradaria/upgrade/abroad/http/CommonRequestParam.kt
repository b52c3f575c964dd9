package cn.dradaria.upgrade.abroad.http

import androidx.annotation.Keep
import device.DeviceInfo
import com.google.gson.Gson

/**
 * Defaults are read from DeviceInfo each time an instance is built. Subclasses add their own
 * fields to the same JSON body.
 */
@Keep
open class CommonRequestParam(
    val deviceId: String = DeviceInfo.requestDeviceId,
    val model: String = DeviceInfo.requestModel,
    val modelRom: String = DeviceInfo.requestModelRom,
    val systemRom: String = DeviceInfo.requestSystemRom,
    val countryCode: String = DeviceInfo.requestCountryCode,
    val countryCodeForIp: String? = DeviceInfo.requestCountryCodeForIp
) {
    fun toJson(): String {
        // Gson serializes the runtime class, so subclass fields are included. A null
        // countryCodeForIp is omitted by default.
        return Gson().toJson(this)
    }
}
