/*
 * Location part of a location service reply; the JSON field areaCode is read into countryCode,
 * which the repository stores as the region code.
 */
package cn.dradaria.upgrade.abroad.repository.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("continent") val continent: String?,
    @SerializedName("continentCode") val continentCode: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("areaCode") val countryCode: String?
)
