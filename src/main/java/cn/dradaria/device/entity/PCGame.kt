package cn.dradaria.device.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class PCGame(
        var imageHeight: Int = 0,
        var imageWidth: Int = 0,
        var id: String = "",
        var softwareNo: String? = null,
        var gameName: String? = null,
        var headImageUrl: String? = null,
        var originalPrice: String? = null,
        var currentPrice: String? = null,
        var discountRate: String? = null,
        var sortIndex: Int? = 0,
        var tags: List<GameTag>? = null) : Parcelable {

    /**
     * True only when both prices are null or empty, so a single price still counts as price info.
     */
    fun noPriceInfo() = currentPrice.isNullOrEmpty() && originalPrice.isNullOrEmpty()

    fun showTag(): String {
        // Takes the first two type-1 tags before dropping null or blank names, so fewer may show.
        // Null tags give "".
        return tags?.filter { it.type == 1 }
                ?.take(2)
                ?.mapNotNull { it.name }
                ?.filter { it.isNotBlank() }
                ?.joinToString(" | ") ?: ""
    }
}
