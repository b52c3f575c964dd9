/*
 * Gson-mapped label and value pair; isConfigBanner is true only when label equals "02".
 */
package cn.dradaria.neostore.model

import com.google.gson.annotations.SerializedName

class BannerConfig {
    @SerializedName("label")
    var label: String? = null

    @SerializedName("value")
    var value: String? = null

    fun isConfigBanner(): Boolean = label == "02"
}
