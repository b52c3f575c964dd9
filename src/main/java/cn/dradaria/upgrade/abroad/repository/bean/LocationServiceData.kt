/*
 * Top-level shape of a location service reply, parsed with Gson. Its data carries the location
 * fields, and a failed or empty parse yields null instead of throwing.
 */
package cn.dradaria.upgrade.abroad.repository.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.util2.Logger

@Keep
data class LocationServiceData(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: Data?
) {
    companion object {

        @JvmStatic
        fun convertToJsonBean(response: String?): LocationServiceData? {
            try {
                response?.let {
                    return Gson().fromJson<LocationServiceData>(
                            response,
                            LocationServiceData::class.java
                    )
                }
            } catch (e: Exception) {
                Logger.error("LocationServiceData", e.message)
                return null
            }
            return null
        }
    }
}
